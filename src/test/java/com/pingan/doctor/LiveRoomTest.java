package com.pingan.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.hm.sdk.android.util.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import framework.common.biz.scheme.UrlSchemeHelper;
import stub.gateway.GatewayStandIn;

/**
 * The video and live pages, each opened from the signed-in main screen by the pajk:// link a
 * banner or push carries (SchemeRouter, as the app routes them), against the gateway stand-in
 * and the room-chat stand-in (127.0.0.1:8080, the port RoomChatService gives).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final stub.roomchat.RoomChatStandIn roomChat = new stub.roomchat.RoomChatStandIn();

    @Before
    public void setUp() throws Exception {
        roomChat.start(8080);
        AppStartTest.startGateway(gateway);
        Preference.setAppFirstStart(RuntimeEnvironment.getApplication());
        AppStartTest.logIn();
        AppStartTest.sendForm("{\"name\":\"张医生\",\"gender\":\"MALE\",\"jobTitle\":\"主治医师\"}");
        assertEquals("MainActivity", last(AppStartTest.follow(AppStartTest.launcher())));
        // The system's part of binding: each service the rooms bind is created and hands over its binder.
        bind(com.ixrovo.videocore.service.MediaPlayerService.class);
        bind(com.ixrovo.video.mediaplayer.PlayerService.class);
        bind(com.ixrovo.videosdk.roomchat.service.RoomChatService.class);
    }

    static void bind(Class<? extends android.app.Service> cls) {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), cls);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                org.robolectric.Robolectric.buildService(cls, bind).create().get().onBind(bind));
    }

    @After
    public void tearDown() {
        gateway.stop();
        roomChat.stop();
    }

    /** Sets a config group of the gateway stand-in (the shows, the viewer's wallet). */
    static void config(String group, String json) throws Exception {
        post("http://127.0.0.1:18080/stub/config?group=" + group, json);
    }

    static void post(String url, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    static String last(List<String> l) {
        return l.get(l.size() - 1);
    }

    /** The screen a link opened, as the system runs it. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> room;

    /** Opens a pajk:// link from the main screen, as a banner or push does, and shows the screen it starts. */
    @SuppressWarnings("unchecked")
    static String open(String url) throws Exception {
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, url));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened " + url, next);
        room = org.robolectric.Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        AppStartTest.shown = room.get();
        return room.get().getClass().getSimpleName();
    }

    /** The shown view with this text (a button or label), or null. */
    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void click(String text) throws Exception {
        android.view.View v = find(AppStartTest.shown.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + shows(), v);
        while (!v.isClickable() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into the shown input with this hint. */
    static void type(String hint, String text) {
        android.widget.EditText e = input(AppStartTest.shown.getWindow().getDecorView(), hint);
        assertNotNull("no input " + hint, e);
        e.setText(text);
    }

    static android.widget.EditText input(android.view.View v, String hint) {
        if (v instanceof android.widget.EditText && v.isShown() && hint.equals(String.valueOf(((android.widget.EditText) v).getHint()))) {
            return (android.widget.EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText f = input(((android.view.ViewGroup) v).getChildAt(i), hint);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** What the screen shows after its next frames are drawn (lists lay out their rows there). */
    static List<String> shows() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return AppStartTest.visibleTexts(AppStartTest.shown.getWindow().getDecorView());
    }

    static String api(String name, String... kv) {
        JkRequest.Builder b = new JkRequest.Builder().apiName(name);
        for (int i = 0; i < kv.length; i += 2) {
            b.params(kv[i], kv[i + 1]);
        }
        return SyncApiRequest.performGateWayRequest(b.build()).getContent();
    }

    static String content(String videotype, String room, String style) {
        return android.net.Uri.encode("{\"videotype\":\"" + videotype + "\",\"targetid\":\"" + room + "\",\"style\":\"" + style + "\"}");
    }

    /** A consult room: the viewer asks the doctor (a voucher bought first), then leaves. */
    @Test
    public void consultLiveRoomAskAndLeave() throws Exception {
        config("webcast.broadcasts", "[{\"id\":51,\"roomId\":5,\"status\":10,\"anchorUserId\":900,\"title\":\"心血管直播\",\"voucherPrice\":20,\"broadcastImg\":\"http://127.0.0.1:18080/image/public/b5\","
                + "\"anchorUserAvatar\":\"http://127.0.0.1:18080/image/public/a900\",\"appBroadcast\":true,"
                + "\"pullFlvUrl\":\"http://127.0.0.1:18080/live/5.flv\",\"streamVendor\":1,\"timesCode\":\"t5\",\"mucId\":55}]");
        config("webcast.wallet", "{\"heathGoldBalance\":30}");
        assertEquals("LSConsultLiveActivity", open("pajk://live_show_home?content=" + content("BROADCAST", "5", "20")));
        AppStartTest.await(() -> shows().contains("1人在线"));

        type("输入你想问医生的问题", "血压高吃什么药");
        click("提问");
        // No voucher yet: the exchange panel instead of the question.
        AppStartTest.await(() -> shows().contains("提问券不足，兑换后即可向医生提问"));
        click("20健康金兑换1张提问券");
        AppStartTest.await(() -> find(AppStartTest.shown.getWindow().getDecorView(), "立即提问") != null);
        click("立即提问");
        AppStartTest.await(() -> shows().contains("血压高吃什么药"));

        // The room's chat: the viewer's line goes to the chat server, the doctor's comes back.
        click("聊天室");
        type("说点什么…", "医生好");
        click("发送");
        AppStartTest.await(() -> roomChat.messages("55").size() == 1);
        assertTrue(roomChat.messages("55").get(0).contains("医生好"));
        post("http://127.0.0.1:8080/roomchat/join?room=55&user=900", "");
        post("http://127.0.0.1:8080/roomchat/send?room=55", "{\"chatId\":55,\"fromId\":900,\"type\":2,\"msgType\":1,\"msgText\":\"大家好\",\"nickName\":\"王医生\"}");
        post("http://127.0.0.1:8080/roomchat/send?room=55", "{\"chatId\":55,\"fromId\":900,\"type\":2,\"msgType\":1,\"msgText\":\"开始了\",\"nickName\":\"王医生\"}");
        AppStartTest.await(() -> shows().contains("王医生：开始了"));
        // Each message comes once, however often the room is polled.
        Thread.sleep(300);
        android.widget.ListView chat = (android.widget.ListView) find(AppStartTest.shown.getWindow().getDecorView(), "王医生：开始了").getParent();
        List<Object> lines = new java.util.ArrayList<>();
        for (int i = 0; i < chat.getCount(); i++) {
            lines.add(chat.getItemAtPosition(i));
        }
        assertEquals(List.of("王医生：大家好", "王医生：开始了"), lines.subList(1, lines.size()));

        // Leaving the room tells the gateway, which counts the viewer out.
        assertEquals("{\"value\":\"1\"}", api("webcast.getRoomWatchCount", "roomId", "5"));
        room.pause().stop();
        AppStartTest.await(() -> api("webcast.getRoomWatchCount", "roomId", "5").equals("{\"value\":\"0\"}"));
    }

    /** A show that has ended opens the live-ended page: the anchor to follow and the shows still on air. */
    @Test
    public void liveEndedPageFollowsAndRecommends() throws Exception {
        config("webcast.broadcasts", "[{\"id\":61,\"roomId\":6,\"status\":30,\"anchorUserId\":901,\"anchorUserNick\":\"李医生\",\"title\":\"糖尿病讲座\"},"
                + "{\"id\":51,\"roomId\":5,\"status\":10,\"anchorUserId\":900,\"title\":\"心血管直播\"}]");
        // A link without a show type opens nothing.
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, "pajk://live_show_home?content=" + android.net.Uri.encode("{\"targetid\":\"6\"}")));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals("LSConsultLiveActivity", open("pajk://live_show_home?content=" + content("BROADCAST", "6", "20")));
        AppStartTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(List.of("LiveEndActivity"), AppStartTest.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        AppStartTest.await(() -> shows().contains("李医生") && shows().contains("心血管直播"));
        click("+ 关注");
        AppStartTest.await(() -> shows().contains("已关注"));
    }

    /** A phone-shot live room: follow the anchor, then its invite ranking; leaving counts the viewer out. */
    @Test
    public void phoneLiveRoomFollowRankingAndLeave() throws Exception {
        config("webcast.broadcasts", "[{\"id\":71,\"roomId\":7,\"status\":10,\"anchorUserId\":902,\"anchorUserNick\":\"赵医生\",\"title\":\"儿科直播\","
                + "\"pullFlvUrl\":\"http://127.0.0.1:18080/live/7.flv\",\"shareLinks\":\"http://127.0.0.1:18080/share/7\",\"streamVendor\":1,\"timesCode\":\"t7\",\"appBroadcast\":true,\"reqBoxInterval\":1}]");
        config("promotion.tasks", "{\"title\":\"直播任务\",\"tasks\":[{\"code\":\"zbsc\",\"title\":\"看直播1秒\"},{\"code\":\"fxzb\",\"title\":\"分享直播\"}]}");
        // A room id that is no number opens nothing.
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, "pajk://live_show_home?content=" + content("BROADCAST", "x7", "10")));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals("PhoneLiveActivity", open("pajk://live_show_home?content=" + content("BROADCAST", "7", "10")));
        AppStartTest.await(() -> shows().containsAll(List.of("儿科直播", "赵医生", "1 人在看", "粉丝0")));
        click("+ 关注");
        AppStartTest.await(() -> api("webcast.refreshBroadcast", "roomId", "7").contains("\"fansNum\":\"1\""));
        // Watching for the room's interval does the watch task; the task panel shows it done, the share task not.
        AppStartTest.await(() -> shows() != null && api("promotion.queryTaskList", "scene", "liveshow").contains("\"taskFinishNum\":1"));
        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.task_entry).performClick());
        AppStartTest.await(() -> shows().containsAll(List.of("直播任务", "看直播1秒", "已完成", "分享直播", "去完成")));
        // The share button makes the room's poster in the app's picture folder for the share sheet; a second tap at once is dropped.
        android.view.View share = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.iv_share);
        assertTrue(share.performClick());
        assertTrue(share.performClick());
        AppStartTest.await(() -> shows() != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        java.io.File poster = new java.io.File(new org.json.JSONObject(shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("data")).getString("imageUrl"));
        assertEquals(new java.io.File(com.ixrovo.usercenter.sdk.android.DirConstants.DIR_PICTURE), poster.getParentFile());
        assertTrue(poster.length() > 0);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Two shares of the room (as the share panel reports them) put the doctor on the ranking.
        api("hlinteract.doInteract", "bizId", "7", "interactType", "30", "count", "2");
        // The fans bar (its count may already show the follow).
        android.view.View fans = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.tv_fans_num);
        while (!fans.isClickable()) {
            fans = (android.view.View) fans.getParent();
        }
        assertTrue(fans.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("LSRankingListActivity"), AppStartTest.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        AppStartTest.await(() -> shows().contains("张医生"));

        room.pause().stop();
        AppStartTest.await(() -> api("webcast.getRoomWatchCount", "roomId", "7").equals("{\"value\":\"0\"}"));
    }

    /**
     * A quiz show that has ended says so and offers to leave. One on air: two questions come through the room's
     * chat; the viewer answers the first right (a second tap changes nothing) and the second wrong, which puts the
     * viewer out; then leaves.
     */
    @Test
    public void quizRoomAnswersAndLeaves() throws Exception {
        config("webcast.broadcasts", "[{\"id\":91,\"roomId\":9,\"status\":10,\"anchorUserId\":903,\"title\":\"健康知识竞答\",\"totalQNum\":12,"
                + "\"pullFlvUrl\":\"http://127.0.0.1:18080/live/9.flv\",\"streamVendor\":1,\"timesCode\":\"t9\",\"appBroadcast\":true,\"mucId\":99},"
                + "{\"id\":92,\"roomId\":10,\"status\":30,\"anchorUserId\":903,\"title\":\"上期竞答\",\"timesCode\":\"t10\"}]");
        assertEquals("RicherShowActivity", open("pajk://live_show_home?content=" + content("BROADCAST", "10", "30")));
        AppStartTest.await(() -> find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直播已结束") != null);
        assertTrue(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离开").performClick());
        assertTrue(room.get().isFinishing());
        Thread.sleep(1000); // the video pages take one open per second

        assertEquals("RicherShowActivity", open("pajk://live_show_home?content=" + content("BROADCAST", "9", "30")));
        AppStartTest.await(() -> api("webcast.getRoomWatchCount", "roomId", "9").equals("{\"value\":\"1\"}"));

        // A question is open while its count-down (an animation) runs: frames must not run the clock ahead of the viewer.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        post("http://127.0.0.1:18080/stub/quiz?roomId=9", "{\"q\":\"血压多高算高血压？\",\"os\":[\"120/80\",\"140/90\",\"160/100\"],\"right\":2}");
        AppStartTest.await(() -> shows().contains("血压多高算高血压？"));
        click("140/90");
        // A second tap, on another option, once answered is not taken.
        android.view.View other = find(AppStartTest.shown.getWindow().getDecorView(), "120/80");
        while (!other.isClickable()) {
            other = (android.view.View) other.getParent();
        }
        assertFalse(other.performClick());
        AppStartTest.await(() -> api("webcast.getQaBroadcast", "roomId", "9").contains("\"submitSequence\":1"));
        // The answer: how many chose each option; the viewer stays in.
        post("http://127.0.0.1:18080/stub/quiz/answer?roomId=9", "");
        AppStartTest.await(() -> shows().equals(List.of("血压多高算高血压？", "120/80", "0", "140/90", "1", "160/100", "0")));
        assertTrue(api("webcast.getQaBroadcast", "roomId", "9").contains("\"passStatus\":2"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the answer shows for 5 s

        post("http://127.0.0.1:18080/stub/quiz?roomId=9", "{\"q\":\"每天吃盐不超过几克？\",\"os\":[\"5克\",\"10克\"],\"right\":1}");
        AppStartTest.await(() -> shows().contains("每天吃盐不超过几克？"));
        Thread.sleep(350); // the options take one tap per 300 ms
        click("10克");
        AppStartTest.await(() -> api("webcast.getQaBroadcast", "roomId", "9").contains("\"submitSequence\":2"));
        post("http://127.0.0.1:18080/stub/quiz/answer?roomId=9", "");
        AppStartTest.await(() -> shows().containsAll(List.of("每天吃盐不超过几克？", "5克", "0", "10克", "1")));
        assertTrue(api("webcast.getQaBroadcast", "roomId", "9").contains("\"passStatus\":1"));
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        room.pause().stop().destroy();
        AppStartTest.await(() -> api("webcast.getRoomWatchCount", "roomId", "9").equals("{\"value\":\"0\"}"));
    }

    /** A content video: its detail with the publisher, a like kept by the gateway, its share to a WeChat friend from the more menu. */
    @Test
    public void contentVideoShowsAndLikes() throws Exception {
        // The content's picture, as the file gateway holds it.
        String pic = MainTabsTest.uploadPicture();
        config("infox.infos", "[{\"info\":{\"id\":31,\"title\":\"高血压的饮食\",\"summary\":\"少盐\",\"pic\":\"" + pic + "\"},"
                + "\"publisherDTO\":{\"publisherId\":77,\"authorName\":\"健康频道\"},"
                + "\"videoInfo\":{\"id\":310,\"videoLink\":\"http://127.0.0.1:18080/v/31.mp4\",\"videoWidth\":640,\"videoHeight\":360}},"
                + "{\"info\":{\"id\":32,\"title\":\"糖尿病的运动\",\"summary\":\"多走\"}}]");
        // A link without its content opens nothing.
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, "pajk://headline/contentVideo?id=31"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("ContentVideoActivity", open("pajk://headline/contentVideo?content=" + android.net.Uri.encode("{\"id\":31}")));
        AppStartTest.await(() -> shows().containsAll(List.of("高血压的饮食", "健康频道")));
        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.rl_like_id).performClick());
        AppStartTest.await(() -> api("infox.getInfoDetail", "infoId", "31").contains("\"praiseNum\":1"));
        // The more menu shares the content to a WeChat friend; without WeChat on the phone nothing is sent.
        com.tencent.mm.sdk.openapi.WXAPIFactory.SENT.clear();
        android.view.View more = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.iv_more_icon);
        assertTrue(more.performClick());
        AppStartTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> com.ixrovo.videosdk.common.ShareResultConstants.ACTION.equals(i.getAction())));
        assertTrue(com.tencent.mm.sdk.openapi.WXAPIFactory.SENT.isEmpty());
        MainTabsTest.installWeChat();
        Thread.sleep(550); // the more button takes one click per 500 ms
        assertTrue(more.performClick());
        AppStartTest.await(() -> !com.tencent.mm.sdk.openapi.WXAPIFactory.SENT.isEmpty());
        com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req sent = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req) com.tencent.mm.sdk.openapi.WXAPIFactory.SENT.get(0);
        assertEquals(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("pajk://headline/contentVideo?content={\"id\":31}", ((com.tencent.mm.sdk.modelmsg.WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals("高血压的饮食", sent.message.title);
        assertTrue(sent.message.thumbData.length > 0);
    }

    /** The goods sheet of a show lists what is sold in it. */
    @Test
    public void goodsSheetListsTheShowsGoods() throws Exception {
        config("liveSaleApi.goods", "[{\"broadcastId\":51,\"itemTitle\":\"电子血压计\",\"spuId\":\"801\",\"price\":19900,\"storeName\":\"健康药房\",\"index\":1},"
                + "{\"broadcastId\":51,\"itemTitle\":\"低钠盐\",\"spuId\":\"802\",\"price\":990,\"storeName\":\"健康药房\",\"index\":2},"
                + "{\"broadcastId\":52,\"itemTitle\":\"别的直播的商品\",\"price\":100}]");
        // A biz type that is no number is refused: nothing opens.
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, "pajk://headline/showGoods?content=" + android.net.Uri.encode("{\"bizId\":\"5\",\"bizType\":\"x\"}")));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        config("adRouter.coupons", "[{\"id\":\"c1\",\"broadcastId\":51,\"discountPrice\":1000,\"thresholdPrice\":10000,\"detailInfo\":\"血压计满100减10\"},"
                + "{\"id\":\"c2\",\"broadcastId\":51,\"discountPrice\":500,\"detailInfo\":\"低钠盐无门槛券\"}]");
        assertEquals("ShowGoodsActivity", open("pajk://headline/showGoods?content=" + android.net.Uri.encode(
                "{\"bizId\":\"5\",\"bizType\":\"1\",\"outBizType\":\"live\",\"timesCode\":\"t5\",\"type\":1,\"videoId\":\"0\",\"broadcastId\":\"51\"}")));
        AppStartTest.await(() -> shows().containsAll(List.of("电子血压计", "血压计满100减10", "低钠盐无门槛券")));
        // The second good is below the coupons: the user scrolls to it.
        AppStartTest.shown.findViewById(com.pingan.doctor.R.id.plist).scrollBy(0, 400);
        AppStartTest.await(() -> shows().contains("低钠盐"));
        assertFalse(shows().contains("别的直播的商品"));
        AppStartTest.shown.findViewById(com.pingan.doctor.R.id.plist).scrollBy(0, -400);
        // A coupon is received once; a second tap is refused with the gateway's reason.
        click("低钠盐无门槛券");
        AppStartTest.await(() -> "领取成功".equals(toast()));
        click("低钠盐无门槛券");
        AppStartTest.await(() -> "领取失败：已领取过".equals(toast()));
    }

    /** A goods link without the optional time code still opens the goods of its show. */
    @Test
    public void goodsSheetOpensWithoutTimeCode() throws Exception {
        config("liveSaleApi.goods", "[{\"broadcastId\":51,\"itemTitle\":\"电子血压计\",\"spuId\":\"801\",\"price\":19900,\"storeName\":\"健康药房\",\"index\":1}]");
        assertEquals("ShowGoodsActivity", open("pajk://headline/showGoods?content=" + android.net.Uri.encode(
                "{\"bizId\":\"5\",\"bizType\":\"1\",\"outBizType\":\"live\",\"type\":1,\"videoId\":\"0\",\"broadcastId\":\"51\"}")));
        AppStartTest.await(() -> shows().contains("电子血压计"));
    }

    /** The text of the app's last toast (its own view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.view.View text = t == null || t.getView() == null ? null : t.getView().findViewById(com.pingan.doctor.R.id.tv);
        return text == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : ((android.widget.TextView) text).getText().toString();
    }

    /** The comments sheet of a content: an empty comment is not sent, a written one is listed. */
    @Test
    public void commentsSheetSendsAComment() throws Exception {
        assertEquals("ShowCommentDetailActivity", open("pajk://headline/showComment?content=" + android.net.Uri.encode("{\"commentType\":\"1\",\"postId\":31}")));
        android.widget.EditText input = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.content_et);
        android.view.View send = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.send_comment);
        // The user taps the empty box to write: the comment goes to the content itself.
        input.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        input.setText("   ");
        send.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("{\"commentNum\":0,\"errorCode\":0}", api("freetalk.getCommentNum", "bizType", "1", "infoId", "31"));
        Thread.sleep(350); // the send button takes one click per 300 ms
        input.setText("讲得很清楚");
        assertTrue(send.performClick());
        AppStartTest.await(() -> api("freetalk.getCommentNum", "bizType", "1", "infoId", "31").equals("{\"commentNum\":1,\"errorCode\":0}"));
        AppStartTest.await(() -> shows().contains("讲得很清楚"));
        // A link with no content names no comment type: nothing opens.
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, "pajk://headline/showComment"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The floating player: refused without the overlay permission (its screen is offered), shown with it, closed by link. */
    @Test
    public void floatingPlayerOpensAndCloses() throws Exception {
        String play = "pajk://headline/openFloatPlayer?content=" + android.net.Uri.encode("{\"playUrl\":\""
                + android.util.Base64.encodeToString("http://127.0.0.1:18080/v/81.mp4".getBytes(), android.util.Base64.NO_WRAP)
                + "\",\"videoId\":\"81\",\"showType\":2}");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, play));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixrovo.video.floatvideo.FloatViewPermissionActivity", asked.getComponent().getClassName());
        assertFalse(com.ixrovo.video.floatvideo.FloatVideoView.isVisibility());

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, play));
        AppStartTest.await(com.ixrovo.video.floatvideo.FloatVideoView::isVisibility);
        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(AppStartTest.shown, "pajk://headline/closeFloatPlayer"));
        AppStartTest.await(() -> !com.ixrovo.video.floatvideo.FloatVideoView.isVisibility());
    }

    /**
     * A replay of a show opens its video page with the gateway's video info, its explained goods and comments;
     * the anchor's card opens from the name and closes; the share button makes the poster and hands it, with the
     * replay's category and subtitle as its description, to the share sheet.
     */
    @Test
    public void replayOpensItsVideo() throws Exception {
        config("webcast.videos", "[{\"id\":81,\"title\":\"高血压讲座回看\",\"anchorUserId\":900,\"anchorUserNick\":\"王医生\",\"videoType\":2,"
                + "\"downLoadUrl\":\"http://127.0.0.1:18080/v/81.mp4\",\"timesCode\":\"t81\",\"roomId\":5,\"shareLinks\":\"http://127.0.0.1:18080/share/81\","
                + "\"categoryName\":\"心血管\",\"subTitle\":\"少吃盐\"},{\"id\":82,\"title\":\"糖尿病饮食\",\"anchorUserId\":901,\"anchorUserNick\":\"李医生\",\"timesCode\":\"t82\"}]");
        config("liveSaleApi.goods", "[{\"videoId\":81,\"itemTitle\":\"电子血压计\",\"spuId\":\"801\",\"price\":19900},"
                + "{\"videoId\":81,\"itemTitle\":\"低钠盐\",\"spuId\":\"802\",\"price\":990},{\"videoId\":82,\"itemTitle\":\"别的视频的商品\",\"price\":500}]");
        api("webcast.postComment", "liveId", "81", "type", "TEXT_COMMENT", "content", "第一条评论");
        assertEquals("LSMediaPlayActivity", open("pajk://live_show_home?content=" + content("REPLAY", "81", "10")));
        AppStartTest.await(() -> shows().containsAll(List.of("王医生", "粉丝0")));

        // The goods the replay explains, and only those, behind the explain bar; the bar turns back to the comments.
        android.view.View explain = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.back_layout);
        AppStartTest.await(explain::isShown);
        assertTrue(explain.performClick());
        AppStartTest.await(() -> shows().containsAll(List.of("¥199", "¥9.9")));
        assertFalse(shows().contains("¥5"));
        assertTrue(explain.performClick());
        // Comments: the earlier one is listed, a new one is kept; a second one at once is refused as too fast.
        AppStartTest.await(() -> shows().contains("张医生：第一条评论"));
        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.ll_message).performClick());
        android.view.View send = find(AppStartTest.shown.getWindow().getDecorView(), "发送");
        ((android.widget.EditText) ((android.view.ViewGroup) send.getParent()).getChildAt(0)).setText("讲得很清楚");
        assertTrue(send.performClick());
        AppStartTest.await(() -> api("webcast.getComments", "liveId", "81").contains("讲得很清楚") && shows().contains("张医生：讲得很清楚"));
        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.ll_message).performClick());
        ((android.widget.EditText) ((android.view.ViewGroup) send.getParent()).getChildAt(0)).setText("还有问题");
        assertTrue(send.performClick());
        assertEquals("发言太快了，请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(api("webcast.getComments", "liveId", "81").contains("还有问题"));

        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.rl_nick_name).performClick());
        AppStartTest.await(() -> shows().containsAll(List.of("健康号：900", "关注0")));
        // The anchor has no picture; the card still closes by its close button.
        android.view.View close = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.rl_dialog).findViewById(com.pingan.doctor.R.id.iv_cancel);
        assertTrue(close.isShown());
        assertTrue(close.performClick());
        assertFalse(shows().contains("健康号：900"));
        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.iv_share).performClick());
        AppStartTest.await(() -> shows() != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        org.json.JSONObject share = new org.json.JSONObject(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("data"));
        assertEquals("http://127.0.0.1:18080/share/81", share.getString("pageUrl"));
        assertEquals(1, share.getInt("contentType"));
        // With no cover picture, the description is the category and the subtitle.
        assertEquals("心血管-少吃盐", share.getString("content"));
        assertEquals(new java.io.File(com.ixrovo.usercenter.sdk.android.DirConstants.DIR_PICTURE), new java.io.File(share.getString("imageUrl")).getParentFile());
        assertTrue(new java.io.File(share.getString("imageUrl")).length() > 0);
    }

    /** A phone room without a watch box: leaving it for a moment and coming back does not do the watch task. */
    @Test
    public void phoneLiveRoomWithoutBoxResumes() throws Exception {
        config("webcast.broadcasts", "[{\"id\":81,\"roomId\":8,\"status\":10,\"anchorUserId\":904,\"title\":\"眼科直播\","
                + "\"pullFlvUrl\":\"http://127.0.0.1:18080/live/8.flv\",\"streamVendor\":1,\"timesCode\":\"t8\",\"appBroadcast\":true}]");
        config("promotion.tasks", "{\"title\":\"直播任务\",\"tasks\":[{\"code\":\"zbsc\",\"title\":\"看直播1秒\"}]}");
        assertEquals("PhoneLiveActivity", open("pajk://live_show_home?content=" + content("BROADCAST", "8", "10")));
        AppStartTest.await(() -> shows().contains("眼科直播"));
        room.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(api("promotion.queryTaskList", "scene", "liveshow").contains("\"taskFinishNum\":0"));
        room.pause().stop();
    }

    /** The comments sheet when the gateway answers with a busy page, not a reply: the spinner gives way to the empty view. */
    @Test
    public void commentsSheetShowsEmptyWhenTheListFails() throws Exception {
        gateway.stop();
        com.sun.net.httpserver.HttpServer busy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 18080), 0);
        busy.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("busy".getBytes());
            ex.close();
        });
        busy.start();
        try {
            assertEquals("ShowCommentDetailActivity", open("pajk://headline/showComment?content=" + android.net.Uri.encode("{\"commentType\":\"1\",\"postId\":31}")));
            AppStartTest.await(() -> shows().contains("暂无评论"));
            assertFalse(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.fl_loading).isShown());
        } finally {
            busy.stop(0);
        }
    }

    /** A replay's poster: its save button makes the poster in the app's picture folder and hands it to the share sheet. */
    @Test
    public void replayPosterSaveButtonSaves() throws Exception {
        config("webcast.videos", "[{\"id\":81,\"title\":\"高血压讲座回看\",\"anchorUserId\":900,\"anchorUserNick\":\"王医生\",\"videoType\":2,"
                + "\"downLoadUrl\":\"http://127.0.0.1:18080/v/81.mp4\",\"timesCode\":\"t81\",\"roomId\":5,\"shareLinks\":\"http://127.0.0.1:18080/share/81\"}]");
        assertEquals("LSMediaPlayActivity", open("pajk://live_show_home?content=" + content("REPLAY", "81", "10")));
        // The poster gets its data with the share info, which is asked for after the video info.
        android.view.View poster = AppStartTest.shown.findViewById(com.pingan.doctor.R.id.poster_view);
        AppStartTest.await(() -> shows().contains("王医生")
                && "王医生".contentEquals(((android.widget.TextView) poster.findViewById(com.pingan.doctor.R.id.anchor_nickname)).getText()));
        assertTrue(AppStartTest.shown.findViewById(com.pingan.doctor.R.id.poster_save).performClick());
        AppStartTest.await(() -> shows() != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        java.io.File saved = new java.io.File(new org.json.JSONObject(shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("data")).getString("imageUrl"));
        assertEquals(new java.io.File(com.ixrovo.usercenter.sdk.android.DirConstants.DIR_PICTURE), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }
}
