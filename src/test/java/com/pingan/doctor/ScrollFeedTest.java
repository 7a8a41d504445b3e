package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrovo.hm.sdk.android.util.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.gateway.GatewayStandIn;

/** The scroll feed of videos, opened from the signed-in main screen by its pajk:// link. */
@RunWith(RobolectricTestRunner.class)
public class ScrollFeedTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        AppStartTest.startGateway(gateway);
        // Set before logging in and following the launcher, because those next steps run the app's
        // start path.
        Preference.setAppFirstStart(RuntimeEnvironment.getApplication());
        AppStartTest.logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");
        // The feed is opened from the signed-in main screen. If login or the form failed, the
        // chain would not end at MainActivity, and the test stops here.
        assertEquals("MainActivity", LiveRoomTest.last(AppStartTest.follow(AppStartTest.launcher())));
        // Both media services are bound before any link is opened, so they are in place when the
        // feed screen starts.
        LiveRoomTest.bind(com.ixrovo.videocore.service.MediaPlayerService.class);
        LiveRoomTest.bind(com.ixrovo.video.mediaplayer.PlayerService.class);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /**
     * The feed lists the video and the ones after it; a like is kept by the gateway, a second one is refused; a
     * share hands the video's title, description (its category) and link to the share sheet.
     */
    @Test
    public void scrollFeedListsVideosAndLikes() throws Exception {
        // Three videos. Only id 81 has a share link, a category and a subtitle. The link targets
        // 81, so 82 and 83 are the ones after it.
        LiveRoomTest.config("webcast.videos", "[{\"id\":81,\"title\":\"高血压讲座回看\",\"anchorUserId\":900,\"anchorUserNick\":\"王医生\",\"videoType\":2,"
                + "\"downLoadUrl\":\"http://127.0.0.1:18080/v/81.mp4\",\"timesCode\":\"81\",\"shareLinks\":\"http://127.0.0.1:18080/share/81\","
                + "\"categoryName\":\"心血管\",\"subTitle\":\"少吃盐\"},"
                + "{\"id\":82,\"title\":\"糖尿病饮食\",\"anchorUserId\":901,\"anchorUserNick\":\"李医生\",\"downLoadUrl\":\"http://127.0.0.1:18080/v/82.mp4\"},"
                + "{\"id\":83,\"title\":\"儿童发热护理\",\"anchorUserId\":902,\"anchorUserNick\":\"赵医生\",\"downLoadUrl\":\"http://127.0.0.1:18080/v/83.mp4\"}]");
        assertEquals("ScrollShowActivity", LiveRoomTest.open("pajk://live_show_home?content=" + android.net.Uri.encode(
                "{\"videotype\":\"REPLAY\",\"targetid\":\"81\",\"style\":\"10\",\"playPage\":\"1\"}")));
        // The list arrives asynchronously, so this polls until both titles and both anchor
        // nicknames of the first two videos are shown.
        AppStartTest.await(() -> LiveRoomTest.shows().containsAll(List.of("高血压讲座回看", "王医生", "糖尿病饮食", "李医生")));

        // The view holding the like label may not be clickable itself, so the loop climbs parents
        // to the first clickable one.
        android.view.View like = LiveRoomTest.find(AppStartTest.shown.getWindow().getDecorView(), "赞");
        while (!like.isClickable()) {
            like = (android.view.View) like.getParent();
        }
        assertTrue(like.performClick());
        // The gateway's stored count is checked first, going from 0 to 1, to prove the like was
        // kept there and not only drawn on the page.
        AppStartTest.await(() -> LiveRoomTest.api("webcast.getVideoInfo", "videoId", "81").contains("\"voteCount\":1"));
        AppStartTest.await(() -> LiveRoomTest.shows().contains("1"));
        // A second like of the same video is refused on the page.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350));
        // After 350 ms of main-looper time have run, the tap goes to the view now showing the
        // count 1. The refusal is a toast, and the gateway's count stays at 1.
        LiveRoomTest.click("1");
        assertTrue(ShadowToast.showedToast("已经赞过了"));
        assertTrue(LiveRoomTest.api("webcast.getVideoInfo", "videoId", "81").contains("\"voteCount\":1"));

        // The share button starts a chooser, and the real share intent is read from its
        // EXTRA_INTENT. Its text joins the title, categoryName (not subTitle) and shareLinks with
        // newlines.
        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.share_rl).performClick());
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.content.Intent shared = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("高血压讲座回看\n心血管\nhttp://127.0.0.1:18080/share/81", shared.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    /** A device with no mobile radio (no mobile network info) plays the feed over its Wi-Fi. */
    @Test
    public void scrollFeedListsVideosOnAWifiOnlyDevice() throws Exception {
        // Wi-Fi is connected and active, and the mobile entry is set to null, so any lookup of
        // mobile network info finds none.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
        LiveRoomTest.config("webcast.videos", "[{\"id\":81,\"title\":\"高血压讲座回看\",\"anchorUserId\":900,\"anchorUserNick\":\"王医生\",\"videoType\":2,"
                + "\"downLoadUrl\":\"http://127.0.0.1:18080/v/81.mp4\",\"timesCode\":\"81\"}]");
        assertEquals("ScrollShowActivity", LiveRoomTest.open("pajk://live_show_home?content=" + android.net.Uri.encode(
                "{\"videotype\":\"REPLAY\",\"targetid\":\"81\",\"style\":\"10\",\"playPage\":\"1\"}")));
        AppStartTest.await(() -> LiveRoomTest.shows().containsAll(List.of("高血压讲座回看", "王医生")));
    }

    /** A link with a seek position, in seconds, plays the video from there once the system makes its surface. */
    @Test
    public void scrollFeedPlaysFromTheLinksSeekPosition() throws Exception {
        // Every MediaPlayer the page creates is collected, and the last one made is the one
        // checked.
        List<android.media.MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers the video's address with a 60000 ms duration, so the shadow player can open
        // that source.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("http://127.0.0.1:18080/v/81.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        LiveRoomTest.config("webcast.videos", "[{\"id\":81,\"title\":\"高血压讲座回看\",\"anchorUserId\":900,\"anchorUserNick\":\"王医生\",\"videoType\":2,"
                + "\"downLoadUrl\":\"http://127.0.0.1:18080/v/81.mp4\",\"timesCode\":\"81\"}]");
        assertEquals("ScrollShowActivity", LiveRoomTest.open("pajk://live_show_home?content=" + android.net.Uri.encode(
                "{\"videotype\":\"REPLAY\",\"targetid\":\"81\",\"style\":\"10\",\"playPage\":\"1\",\"seekPosition\":\"30\"}")));
        AppStartTest.await(() -> LiveRoomTest.shows().contains("高血压讲座回看"));
        // Robolectric makes no real surface, so each callback registered on the fake holder is
        // told the surface exists. The list is copied because callbacks may change the holder's
        // list while it is being walked.
        ShadowSurfaceView.FakeSurfaceHolder holder = org.robolectric.Shadows.shadowOf(
                (android.view.SurfaceView) AppStartTest.shown.findViewById(com.pingan.doctor.R.id.video_view)).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        AppStartTest.await(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        // A seekPosition of "30" seconds is 30 × 1000 = 30000 ms. The check uses >= because
        // playback may already have moved past it.
        assertTrue(players.get(players.size() - 1).getCurrentPosition() >= 30000);
    }
}
