/*
 * Hosts a scrolling list of videos that share a single player view; the list resizes and moves
 * that view's container. Comments, sharing and a treasure box sit around the player. The target id
 * comes from the intent or saved state, and loadCurrentVideo asks the list controller for it.
 * listCallback.onVideoResult then calls onVideoLoaded, which configures the player through
 * loadVideo, and playback starts only once dataLoaded and playRequested are both set. Resume
 * positions per video live in positionMap, shared with ScrollPlayerListener and always used under
 * its lock; views are created once, reattached by init and released in onDestroy.
 */
package com.ixrovo.videosdk.vod.scrollvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.videosdk.base.BaseFragmentDefaultActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.Api_WEBCAST_VideoPageVO;
import com.ixrovo.videosdk.entities.VideoVO;
import com.ixrovo.videosdk.launcher.MediaPlayEntryParam;
import com.ixrovo.videosdk.launcher.MediaPlayLauncher;
import com.ixrovo.videosdk.ui.views.ListenTouchView;
import com.ixrovo.videosdk.ui.views.LoadingView;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.vod.scrollvideo.controller.ActivityHelper;
import com.ixrovo.videosdk.vod.scrollvideo.controller.CommentCallback;
import com.ixrovo.videosdk.vod.scrollvideo.controller.CommentController;
import com.ixrovo.videosdk.vod.scrollvideo.controller.ListCallback;
import com.ixrovo.videosdk.vod.scrollvideo.controller.ListController;
import com.ixrovo.videosdk.vod.scrollvideo.view.OverlayController;
import com.ixrovo.videosdk.vod.scrollvideo.view.ScrollCommentView;
import com.ixrovo.videosdk.vod.scrollvideo.view.ScrollListView;
import com.ixrovo.videosdk.vod.scrollvideo.view.ScrollVideoTreasureBox;
import com.ixrovo.videosdk.vod.scrollvideo.view.ScrollVideoView;
import com.ixrovo.videosdk.vod.view.VideoPlayerListener;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import live.media.core.report.ReportDialog;
import live.media.core.share.helper.MessageRepository;
import live.media.core.share.helper.ShareHelper;
import live.media.core.share.helper.ShareStateCallback;
import video.sdk.core.service.EventReporter;
import com.ixrovo.videosdk.common.RoomExitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.pingan.doctor.R;

/**
 * 视频轮播页
 *
 */
public class ScrollShowActivity extends BaseFragmentDefaultActivity implements NoLeakHandler.HandlerCallback {

    /**
     * Any instance registered with this filter finishes when the action is broadcast. onCreate
     * sends the same action before this instance registers, so an older copy of the page closes
     * first.
     */
    private static final IntentFilter finishFilter = new IntentFilter("com.pingan.papd.liveshow.action_finish_player_activity");
    private static final IntentFilter screenFilter;

    static {
        new IntentFilter(Intent.ACTION_USER_PRESENT);
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    protected ScrollVideoView videoView;
    private FinishReceiver finishReceiver;
    protected RelativeLayout videoContainer;
    protected ScrollListView listView;
    protected ListController listController;
    protected FrameLayout scrollListContainer;
    protected ScrollCommentView commentView;
    protected CommentController commentController;
    protected RelativeLayout commentContainer;
    protected RelativeLayout commentBarContainer;
    protected String pageSource;
    protected boolean needBack;
    protected OverlayController overlayController;
    protected FrameLayout backContainer;
    protected ImageView backIcon;
    private boolean commentAllowed;
    /**
     * 是否处于全屏状态
     */
    protected boolean isFullScreen;
    /**
     * True while the comment panel is expanded; list layout callbacks leave the video container
     * alone while this or isFullScreen is set.
     */
    protected boolean isCommentShown;
    /**
     * Inverse of the video's appBroadcast flag. When true, fullscreen changes skip the treasure
     * box and the layout update.
     */
    protected boolean isNotAppBroadcast;
    private boolean commentOpen;
    protected String logTag = ScrollShowActivity.class.getSimpleName();

    /**
     * Set by loadVideo from the video's play type and passed to the overlay and the network check.
     */
    protected LiveShowUtils.ShowType showType = LiveShowUtils.ShowType.REPLAY;
    /**
     * Resume position in ms, keyed by video id. Written by the player listener and parseIntent and
     * read by loadVideo; every access synchronizes on this map.
     */
    final HashMap<Long, Long> positionMap = new HashMap<>();
    /**
     * 轮播第一个视频的id
     */
    protected long mainVideoId = 0;
    /**
     * Id of the video loaded in the player; it differs from mainVideoId once the user moves to
     * another list item.
     */
    protected long videoId = 0;

    protected long totalMs = 0;
    protected long currentMs = 0;
    /**
     * True between onPause and onResume; delayedCheckRunner and switchVideoIfNeeded do not start
     * playback while it is set.
     */
    protected boolean isPaused;
    /**
     * Trail of watched ids joined by '+' and sent with the start event. Example: null, then
     * switches to 12 and 34, gives "12" and then "12+34".
     */
    protected String videoPath;
    /**
     * 是否播放结束
     */
    protected boolean playComplete;
    /**
     * 当前切换到了第几个视频
     */
    protected int positionIndex = 0;

    /**
     * Set when the overlay reports an open network or the user taps retry or continue; without it
     * a loaded video is configured but not started.
     */
    private boolean playRequested = false;
    /**
     * Becomes true once the first video's data arrives; lifecycle and playback paths check it
     * before touching the player.
     */
    boolean dataLoaded = false;
    NoLeakHandler handler;
    /**
     * Set by loadVideo when a new source is configured and cleared once switchVideoIfNeeded has
     * started it.
     */
    private boolean needsSwitch = false;

    protected LoadingView loadingView;
    private ListenTouchView listenTouchView;
    /**
     * Container top margin saved before comments or fullscreen set it to 0, and restored when
     * comments collapse or fullscreen ends.
     */
    private int savedTopMargin;

    protected MessageRepository shareManager;
    private ActivityHelper helper;
    /**
     * Set by release and cleared by init; list results arriving in between are dropped.
     */
    private boolean destroyed = false;
    private String retUrl;
    private String retScheme;

    /**
     * Starts playback once the data is loaded and the page is not paused,
     * retrying a few times with a short delay otherwise.
     */
    private final Runnable delayedCheckRunner = new Runnable() {

        // Lives in the runnable and is never reset. The first use reschedules at most three times,
        // because attempts goes 2, 3, 4 and the check that reaches 5 stops; once used up, each
        // later run checks only once.
        int attempts = 1;

        @Override
        public void run() {
            // dataLoaded means loadVideo has configured a source, and the isPaused check keeps a
            // background page from starting the player.
            if (dataLoaded && !isPaused) {
                // just resume the video playing
                if (videoView != null) {
                    videoView.start();
                }
            } else if (++attempts < 5) {
                // tried no more than 5 times
                handler.postDelayed(delayedCheckRunner, 300L);
            }
        }
    };

    /**
     * Receives results and UI events from the list controller; it is attached in initScrollList.
     */
    private ListCallback listCallback = new ListCallback() {

        @Override
        public void onVideoPageResult(int code, long videoId, Api_WEBCAST_VideoPageVO v) {
            // Results arriving after release are ignored, because the views they would touch have
            // been nulled.
            if (destroyed) {
                return;
            }
            if (code != 0) {
                ToastUtil.makeText(getThat(),
                        getString(R.string.server_error_UNKNOWN_ERROR),
                        Toast.LENGTH_SHORT).show();
            }
        }

        //接口成功回调
        @Override
        public void onVideoResult(int code, long videoId, VideoVO v) {
            if (destroyed) {
                return;
            }
            // Code 0 is success. Any other code goes to showErrorForCode, which either finishes
            // the page or shows a retry error view.
            if (code == 0) {
                ScrollShowActivity.this.onVideoLoaded(code, videoId, v);
            } else {
                showErrorForCode(code);
            }
        }

        @Override
        public void onRelatedListLoad() {
            Map<String, Object> param = new HashMap<>();
            param.put("videoid", String.valueOf(mainVideoId));
            trackEvent("pajk_video_inturn_page_relate_onload", "加载-相关推荐视频列表", param);
        }

        @Override
        public void onExposureEvent(String event, String label, Map<String, Object> param, String spm) {
            reportExposure(event, label, param, spm);
        }

        //打开评论区
        @Override
        public void onCommentClick(long videoId) {
            // commentAllowed is false until setCommentAllowed receives "T", so by default a
            // comment tap only shows the blocked message.
            if (commentAllowed) {
                commentController.loadComments(videoId);
                expandComment();
            } else {
                Toast.makeText(getThat(), getResources().getString(R.string.ls_block_comment), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSpmEvent(String event, String label, Map<String, Object> param, String spm) {
            trackEventSpm(event, label, param, spm);
        }

        @Override
        public void onShare(VideoVO video) {
            shareVideo(video);
        }

        // empty implementation
        @Override
        public void onItemExposed(VideoVO videoVO, int index) {
        }

        //展示推荐视频
        @Override
        public void onRecommendClick(VideoVO v) {
            // The current page closes before the recommended video opens as a new entry, which
            // carries the same back flag and page source.
            finish();
            MediaPlayEntryParam param = new MediaPlayEntryParam(v.id + "");
            param.isFromPush = false;
            param.needBack = needBack;
            param.pageSource = pageSource;
            param.seekPosition = totalMs / 1000 + "";

            MediaPlayLauncher.startMediaPlay(getThat(), param);
        }
        //视频布局布局适配
        @Override
        public void onVideoLayout(VideoVO v, int width, int height, int topMargin, int bottomMargin, int leftMargin,
                       int rightMargin) {
            // While fullscreen or comments are up the container has its own layout, so list-driven
            // sizing is ignored.
            if (isFullScreen || isCommentShown) {
                return;
            }
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoContainer
                    .getLayoutParams();
            rlp.width = width;
            rlp.height = height;
            rlp.setMargins(topMargin, bottomMargin, leftMargin, rightMargin);
            videoContainer.setLayoutParams(rlp);
            // A different positive id means the list settled on another item. The player is reset
            // and given the new source, which onScrollStateChanged starts later.
            if (v.id != videoId && v.id > 0) {
                restartVideo();
                loadVideo(v);
            }
        }

        @Override
        public void onScrollStateChanged(VideoVO videoInfo, int position, int state) {
            // The index is recorded before the early return, so positions in events stay in step
            // with the list even in fullscreen.
            positionIndex = position;
            if (isFullScreen || isCommentShown) {
                return;
            }
            // Only on state 0 and only after a play request. The player then starts if a new
            // source is waiting or nothing is playing.
            if (playRequested && state == 0) {
                if (needsSwitch || !videoView.isPlaying()) {
                    switchVideoIfNeeded();
                }
            }
        }

        @Override
        public void makeEvent(String event, String label, Map<String, Object> param) {
            ScrollShowActivity.this.makeEvent(event, label, param);
        }
    };
    private VideoPlayerListener videoListener = new ScrollPlayerListener(this);
    /**
     * Receives events from the comment controller; it is attached in initCommentView.
     */
    CommentCallback listener = new CommentCallback() {

        @Override
        public void onInputStateChanged(boolean show) {
            // While input is open the touch layer is visible; touching it saves the draft and
            // hides it again (see initCommentView).
            if (show) {
                listenTouchView.setVisibility(View.VISIBLE);
            } else {
                listenTouchView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCommentCountChanged(long videoid, long commentCount) {
            listController.updateCommentCount(videoid, commentCount);
        }

        @Override
        public void makeEvent(String eventCode, String eventLabel, Map<String, Object> param) {
            ScrollShowActivity.this.makeEvent(eventCode, eventLabel, param);
        }

        @Override
        public void onCollapse() {
            makeEvent(
                    "pajk_play_stop_comment_click",
                    "点击-收起评论",
                    null);
            collapseComment();
        }

        @Override
        public void onReport(final long videoId, String videoTitle) {
            // The dialog is built only while getThat() returns an activity, and a confirmed report
            // opens the report page with this page's source.
            if (getThat() != null) {
                ReportDialog dialog = new ReportDialog(getThat(), videoId, videoTitle, new ReportDialog.ReportListener() {

                    @Override
                    public void onCancel(long videoId, String info) {
                    }

                    @Override
                    public void onReport(long videoId, String reportInfo) {
                        RoomExitHelper.openReportPage(
                                getThat(),
                                videoId,
                                pageSource,
                                reportInfo,
                                "LIVECOMMENT");
                    }
                });
                dialog.show();
            }
        }
    };

    /**
     * Fills the page fields from intent extras. A null intent, or an id that is missing,
     * unparseable or not positive, finishes the page and returns early. isFromNewIntent is copied
     * into isFullScreen.
     */
    protected void parseIntent(Intent intent, boolean isFromNewIntent) {
        if (intent == null) {
            finish();
            return;
        }
        String videoIdStr = intent.getStringExtra("extras_video_id");

        needBack = intent.getBooleanExtra("is_need_back", false);
        isFullScreen = isFromNewIntent;
        retUrl = intent.getStringExtra("extras_retUrl");
        retScheme = intent.getStringExtra("retScheme");
        String seekPosition = intent.getStringExtra("seekPosition");

        if (videoIdStr != null) {
            // Line breaks anywhere in the id are removed and outer spaces are trimmed; for example
            // " 123\n" becomes "123".
            videoIdStr = videoIdStr.replace("\r", "").replace("\n", "").trim();
        }

        if (TextUtils.isEmpty(videoIdStr)) {
            finish();
        } else {
            try {
                videoId = Long.parseLong(videoIdStr);
            } catch (NumberFormatException e) {
                videoId = 0;
                finish();
            }
        }
        // Catches empty, unparseable and non-positive ids alike. finish() above only schedules
        // closing, so this return is what stops the parsing.
        if (videoId <= 0) {
            finish();
            return;
        }

        videoPath = intent.getStringExtra("video_path");
        pageSource = intent.getStringExtra("page_source");
        mainVideoId = videoId;
        synchronized (positionMap) {
            if (!TextUtils.isEmpty(seekPosition)) {
                long position = 0L;
                try {
                    // The extra is in seconds and may be fractional, so "12.5" stores 12500 ms; an
                    // unparseable value stores 0 and the video starts from the beginning.
                    position = (long) (Double.parseDouble(seekPosition) * 1000);
                } catch (NumberFormatException nfe) {
                }
                // Keyed by mainVideoId, so only the entry video resumes at this offset.
                positionMap.put(mainVideoId, position);
            }
        }
    }

    @Override
    protected void enableTitleBar() {
        flags = FLAG_NET_ERROR;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the player view first for its own gestures and is then dispatched as
        // usual.
        if (videoView != null) {
            videoView.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Configures the shared player for a video without starting it. It picks the show type,
     * records the id, shows the container and passes the stored resume position (0 if none);
     * needsSwitch then lets switchVideoIfNeeded start it.
     */
    private void loadVideo(VideoVO video) {
        if (videoView == null || video == null) {
            return;
        }
        // Only the play type "BROADCAST" maps to REPLAY; any other value, null included, maps to
        // UNICAST.
        LiveShowUtils.ShowType type = "BROADCAST".equals(video.videoPlayType) ?
                LiveShowUtils.ShowType.REPLAY : LiveShowUtils.ShowType.UNICAST;
        this.showType = type;
        String url = video.downLoadUrl;
        videoId = video.id;
        isNotAppBroadcast = !video.appBroadcast;
        videoContainer.setVisibility(View.VISIBLE);
        videoView.setPlayerInfo(type, video.replyNumStr, video.currentUserFollowStatus, video.title);

        long position = 0L;
        synchronized (positionMap) {
            Long value = positionMap.get(videoId);
            if (value != null) {
                position = value;
            }
        }
        // The tag is how ScrollPlayerListener later finds the VideoVO for sharing and following.
        videoView.setTag(video);
        videoView.setVideoInfo(video.id, url, video.ccRoomId, video.ccVideoId, video.timesCode,
                video.streamVendor, false, !video.appBroadcast, position, video.videoImg,
                pageSource, type);
        needsSwitch = true;
        if (overlayController != null) {
            overlayController.setShowType(type);
        }
    }

    private OverlayController createOverlayController() {
        return new OverlayController(this, getThat(), new OverlayController.OverlayCallback() {

            @Override
            public void onNetworkResult(boolean netOpen) {
                // An open network enables comments and playback and tries to start at once. A
                // closed one withdraws the play request, so a later load stays unstarted.
                if (netOpen) {
                    commentOpen = true;
                    playRequested = true;
                    delayedCheckRunner.run();
                } else {
                    commentOpen = false;
                    playRequested = false;
                }
            }

            @Override
            public void onAction(int type) {
                switch (type) {
                    case 0:
                        // network tapped
                        onNetworkTap();
                        break;

                    case 1:
                        // continue
                        resumeVideo();
                        break;

                    case 2:
                        // retry
                        retryLoad();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void makeEvent(String eventCode,
                                          String eventLabel,
                                          Map<String, Object> param) {
                ScrollShowActivity.this.makeEvent(eventCode, eventLabel, param);
            }
        });
    }
    /**
     * Sends the return event, then lets the exit helper choose the destination from needBack and
     * the return URL or scheme read from the intent.
     */
    private void reportReturn() {
        Map<String, Object> param = new HashMap<>();
        param.put("videoid", String.valueOf(mainVideoId));
        param.put("para", "replace");
        trackEvent("pajk_play_click_return", "点击-返回", param);
        RoomExitHelper.exitRoom(getThat(), false, this.needBack, retUrl, retScheme);
    }

    /**
     * Same as resumeVideo, except that once data is loaded it also posts a network check for the
     * current show type.
     */
    private void retryLoad() {
        playRequested = true;
        hideNetErrorView();
        // Before the first successful load a retry reloads the video; after it, only a player that
        // is not ready gets nudged.
        if (!dataLoaded) {
            loadCurrentVideo();
        } else {
            if (videoView != null && !videoView.isPlayerReady()) {
                delayedCheckRunner.run();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    VideoNetWorkHelper.getNetworkConnected(
                            getThat().getApplicationContext(),
                            PriceFormatter.format(showType));
                }
            });
        }
    }

    private void resumeVideo() {
        playRequested = true;
        hideNetErrorView();
        if (!dataLoaded) {
            loadCurrentVideo();
        } else {
            if (videoView != null && !videoView.isPlayerReady()) {
                delayedCheckRunner.run();
            }
        }
    }

    /**
     * Without loaded data the error view is shown, and its button resets the overlay; with data,
     * only a connection-failure toast appears.
     */
    private void onNetworkTap() {
        if (!dataLoaded) {
            showErrorView(1, new NoDoubleClickListener() {

                @Override
                public void onViewClick(View view) {
                    overlayController.reset(false);
                }
            });
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.makeText(getThat(),
                            getResources().getString(
                                    R.string.mc_connect_net_work_fail),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVideoLayout();
    }

    /**
     * Switches the video container between the full-window layout and the 16:9 portrait layout and
     * toggles the surrounding panels. It runs on every configuration change and on fullscreen
     * changes for app broadcasts.
     */
    private void updateVideoLayout() {
        if (isFullScreen) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer
                    .getLayoutParams();
            // The margin is saved only when comments are closed, because expandComment has already
            // saved the real one and set it to 0.
            if (!isCommentShown) {
                savedTopMargin = params.topMargin;
            }
            params.setMargins(0, 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(params);
            backContainer.setVisibility(View.INVISIBLE);
            scrollListContainer.setVisibility(View.INVISIBLE);
            treasureBoxContainer.setVisibility(View.INVISIBLE);
            commentBarContainer.setVisibility(View.INVISIBLE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer
                    .getLayoutParams();
            params.setMargins(0, savedTopMargin, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The frame is 16:9 from the screen width with integer division; a 1080 px width gives
            // 9720 / 16 = 607 px.
            params.height = ScreenUtil.getScreenWidth(getThat()) * 9 / 16;
            backContainer.setVisibility(View.VISIBLE);
            scrollListContainer.setVisibility(View.VISIBLE);
            treasureBoxContainer.setVisibility(View.VISIBLE);
            // The comment bar comes back only if comments are still open.
            if (isCommentShown)
                commentBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Closes any other open instance of this page; this instance registers its own receiver
        // later, in init, so it does not receive this broadcast.
        getThat().sendBroadcast(
                new Intent("com.pingan.papd.liveshow.action_finish_player_activity"));
        helper = new ActivityHelper(this);
        commentAllowed = false;
        super.onCreate(savedInstanceState);
        // restore the previous main video id if possible.
        long mid = savedInstanceState != null ?
                savedInstanceState
                        .getLong("extra_mainVideoId",
                                0L) : 0L;

        // A saved main id means the system recreated the page. Ids and source then come from the
        // bundle instead of the intent, and no seek position is applied.
        if (mid > 0) {
            mainVideoId = mid;
            videoId = savedInstanceState.getLong("extras_video_id", 0L);
            isNotAppBroadcast = !savedInstanceState.getBoolean("extras_app_broadcast");
            pageSource = savedInstanceState.getString("page_source");
        } else {
            parseIntent(getIntent(), false);
        }
        // init must follow setContentView, because each init step looks up its container by id.
        super.setContentView(R.layout.ls_scroll_list_container);
        init();

    }

    private void initBackButton() {
        backContainer = (FrameLayout) findViewById(R.id.back_fl);
        backIcon = (ImageView)findViewById(R.id.back_iv);
        backContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ScrollShowActivity.class);
                reportReturn();
                finish();
            }
        });
    }

    /**
     * The null check keeps repeated init calls to a single registration; unregisterFinishReceiver
     * clears the field again.
     */
    private void registerFinishReceiver() {
        if (finishReceiver == null) {
            finishReceiver = new FinishReceiver();
            getThat().registerReceiver(
                    finishReceiver,
                    finishFilter);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        String videoIdStr = intent.getStringExtra("extras_video_id");
        if (videoIdStr != null)
            videoIdStr = videoIdStr.replace("\r", "").replace("\n", "").trim();

        // A missing or different id rebuilds the page for the new video with fullscreen off. The
        // same id only re-reads the extras and keeps the current fullscreen state.
        if (videoIdStr == null || !videoIdStr.equalsIgnoreCase(Long.toString(this.videoId))) {
            videoId = 0L;
            BridgeManager.get().getSchemeUtilBridge().cleanShareData();
            parseIntent(intent, false);
            init();
        } else {
            parseIntent(intent, isFullScreen);
        }
    }

    private void initLoadingView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    /**
     * The handler and overlay are created once and kept; only reset(true) runs on every init.
     */
    private void initOverlay() {
        if (handler == null) {
            handler = new NoLeakHandler(this);
        }
        if (overlayController == null) {
            overlayController = createOverlayController();
        }

        overlayController.reset(true);
    }

    private void initCommentView() {
        if (commentView == null) {
            commentView = new ScrollCommentView(getThat());
            commentController = commentView.getController();
            commentController.setCallback(listener);
        }
        commentContainer = (RelativeLayout) findViewById(R.id.comment_view_container);
        ViewGroup containerParent = (ViewGroup) commentView.getParent();
        // A reused view may still sit in an old container, and addView throws for a view that
        // already has a parent, so it is detached first; the list, video and treasure box views
        // follow the same pattern.
        if (containerParent != null) {
            containerParent.removeAllViews();
        }
        commentContainer.addView(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts invisible; expandComment reveals it.
        commentContainer.setVisibility(View.INVISIBLE);
        commentBarContainer = (RelativeLayout) findViewById(R.id.comment_bar_container);
        commentView.setBarContainer(commentBarContainer);

        listenTouchView = (ListenTouchView) findViewById(R.id.listen_touch_view);
        listenTouchView.setListener(new ListenTouchView.ListenTouchListener() {
            @Override
            public void onListenTouchView() {
                commentView.saveDraft();
                listenTouchView.setVisibility(View.GONE);
            }
        });
    }

    private void initScrollList() {
        if (listView == null) {
            listView = new ScrollListView(getThat());
            listView.setPageSource(pageSource);
            listController = listView.getController();
            listController.setEventListener(listCallback);

            // Volume-key routing and the window background are set only when the list is first
            // created.
            getThat().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            getThat()
                    .getWindow()
                    .setBackgroundDrawable(null);
        }
        scrollListContainer = (FrameLayout) findViewById(R.id.scroll_list_view_container);
        ViewGroup containerParent = (ViewGroup) listView.getParent();
        if (containerParent != null) {
            containerParent.removeAllViews();
        }
        scrollListContainer.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initVideoView() {
        if (videoView == null) {
            videoView = new ScrollVideoView(getThat());
            videoView.setListener(videoListener);
        }
        videoContainer = (RelativeLayout) findViewById(R.id.video_view_container);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlp.height = ScreenUtil.getScreenWidth(getThat()) * 9 / 16;
        videoContainer.setLayoutParams(rlp);
        ViewGroup containerParent = (ViewGroup) videoView.getParent();
        if (containerParent != null) {
            containerParent.removeAllViews();
        }
        // Hidden until loadVideo has a video to show.
        videoContainer.setVisibility(View.INVISIBLE);
        videoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initShareView() {
        if (shareManager == null) {
            shareManager = new MessageRepository(getThat(),
                    new ShareStateCallback() {

                        @Override
                        public void onShareStateChanged(boolean isInShare, String shareIconUrl) {
                            if (listView != null) {
                                if (isInShare) {
                                    listView.setShareIcon(shareIconUrl);
                                } else {
                                    listView.setShareIcon(null);
                                }
                            }
                        }
                    });
            shareManager.setShareResultListener(new ShareHelper.ShareListener() {
                @Override
                public void onComplete() {
                    // A completed share triggers the treasure box's share request.
                    treasureBox.requestShareBox();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        shareManager.init();
    }

    /**
     * Caller params are merged over page defaults (project, page, current videoId, source), so a
     * caller key replaces a default, and adid is added last, replacing any caller value.
     */
    public void reportExposure(String eventCode, String eventLabel, Map<String, Object> param, String spm) {
        Map<String, Object> extParam = new HashMap<>();
        extParam.put("project", "live7th_h5");
        extParam.put("para", "replace");
        extParam.put("page_id", "pajk_hth_webcast_audience_pg");
        extParam.put("videoid", String.valueOf(videoId));
        if (!TextUtils.isEmpty(pageSource)) {
            extParam.put("page_source", pageSource);
        }
        if (param != null) {
            Set<String> keySet = param.keySet();
            for (String key : keySet) {
                extParam.put(key, param.get(key));
            }
        }
        extParam.put("adid", "TT251");
        // The two short spm names are expanded with the 1-based list position: "Full_screen" at
        // positionIndex 2 becomes "webcast.old_video_rove.Full_screen.3". Other spm values pass
        // unchanged.
        if (!TextUtils.isEmpty(spm) && (spm.equals("Full_screen") || spm.equals("Play_pause"))) {
            spm = "webcast.old_video_rove." + spm + "." + (positionIndex + 1);
            ServiceManager.get().getAnalysisService().onExposureBatchEvent(eventCode, eventLabel, extParam, spm);
        } else {
            ServiceManager.get().getAnalysisService().onExposureBatchEvent(eventCode, eventLabel, extParam, spm);
        }
    }

    /**
     * A lighter variant with no para, videoid or adid defaults; the label is not sent.
     */
    public void trackEvent(String event, String label, Map<String, Object> param) {
        Map<String, Object> extParam = new HashMap<>();
        extParam.put("project", "live7th_h5");
        extParam.put("page_id", "pajk_hth_webcast_audience_pg");
        if (!TextUtils.isEmpty(pageSource)) {
            extParam.put("page_source", pageSource);
        }
        if (param != null) {
            Set<String> keySet = param.keySet();
            for (String key : keySet) {
                extParam.put(key, param.get(key));
            }
        }
        EventReporter.onEvent(getThat(), event, extParam);
    }

    /**
     * Builds the same fields and spm expansion as reportExposure, but reports a normal event
     * through onEventMapSpm.
     */
    public void trackEventSpm(String event, String label, Map<String, Object> param, String spm) {
        Map<String, Object> extParam = new HashMap<>();
        extParam.put("project", "live7th_h5");
        extParam.put("para", "replace");
        extParam.put("page_id", "pajk_hth_webcast_audience_pg");
        extParam.put("videoid", String.valueOf(videoId));
        if (!TextUtils.isEmpty(pageSource)) {
            extParam.put("page_source", pageSource);
        }
        if (param != null) {
            Set<String> keySet = param.keySet();
            for (String key : keySet) {
                extParam.put(key, param.get(key));
            }
        }
        extParam.put("adid", "TT251");
        if (!TextUtils.isEmpty(spm) && (spm.equals("Full_screen") || spm.equals("Play_pause"))) {
            spm = "webcast.old_video_rove." + spm + "." + (positionIndex + 1);
            ServiceManager.get().getAnalysisService().onEventMapSpm(getThat(), event, label, extParam, spm);
        } else {
            ServiceManager.get().getAnalysisService().onEventMapSpm(getThat(), event, label, extParam, spm);
        }
    }

    /**
     * 初始化留存宝箱
     */
    private void initTreasureBox() {
        if (treasureBox == null) {
            treasureBox = new ScrollVideoTreasureBox(getThat());
            //送宝箱监听
            treasureBox.setScrollVideoTreasureBoxListener(new ScrollVideoTreasureBox.TreasureBoxListener() {
            });
        }

        treasureBoxContainer = (FrameLayout) findViewById(R.id.treasure_box_container);

        ViewGroup containerParent = (ViewGroup) treasureBox.getParent();
        if (containerParent != null) {
            containerParent.removeAllViews();
        }
        treasureBoxContainer.addView(treasureBox,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected FrameLayout treasureBoxContainer;
    protected ScrollVideoTreasureBox treasureBox;

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Each step builds its view only once and reattaches it on later calls, which lets onNewIntent
     * run init again; clearing destroyed lets list results through once more.
     */
    private void init() {
        destroyed = false;
        initBackButton();
        initLoadingView();
        initScrollList();
        initVideoView();
        initCommentView();
        initShareView();
        initTreasureBox();
        registerFinishReceiver();
        initOverlay();
    }

    // called only from ScrollPlayerListener
    final void onFullScreenChanged(boolean fullScreen) {
        this.isFullScreen = fullScreen;
        // Only app broadcasts get the treasure box shown and the layout switched here; for the
        // others, onConfigurationChanged still calls updateVideoLayout.
        if (!isNotAppBroadcast) {
            this.treasureBoxContainer.setVisibility(View.VISIBLE);
            updateVideoLayout();
        }

        // A video that finished in fullscreen (see ScrollPlayerListener.onVideoPlayComplete) is
        // advanced here, 300 ms after fullscreen is left.
        if (dataLoaded && playComplete && !isFullScreen) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listController.playNextVideo(positionIndex);
                }
            }, 300L);
        }

        // With comments open, the comment layout is reapplied after 300 ms, replacing the portrait
        // layout that updateVideoLayout set.
        if (isCommentShown && !isFullScreen) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollListContainer.setVisibility(View.INVISIBLE);
                    commentContainer.setVisibility(View.VISIBLE);
                    commentContainer.setAlpha(1f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer
                            .getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ScreenUtil.getScreenWidth(getThat()) * 9 / 16;
                    videoContainer.setLayoutParams(params);
                    videoContainer.requestLayout();
                    videoContainer.postInvalidate();
                }
            }, 300L);
        }
    }

    final void restartVideo() {
        if (videoView != null) {
            videoView.resetPlaybackState();
        }
    }

    /**
     * An orientation is requested only when the current configuration differs from the one asked
     * for.
     */
    final void setOrientation(boolean isLandscape) {
        if (isLandscape) {
            if (Configuration.ORIENTATION_LANDSCAPE != getThat().getResources().getConfiguration().orientation)
                getThat().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (Configuration.ORIENTATION_PORTRAIT != getThat().getResources().getConfiguration().orientation)
                getThat().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Shares with the given video's data, then records the click with an spm ending in the 1-based
     * position; positionIndex 0 gives ".1".
     */
    final void shareVideo(VideoVO v) {
        if (shareManager != null) {
            shareManager.setShareData(v.title, v.categoryName, v.videoImg, v.shareLinks, null, v.subTitle, "pajk_hth_webcast_audience_pg");
            shareManager.share();
        }
        trackEventSpm(
                "pajk_play_click_share",
                "点击-分享",
                null,
                "webcast.old_video_rove.Share_button." + (positionIndex + 1));
    }

    /**
     * Each listed code shows its own message and closes the page. Any other code shows the generic
     * error view, whose button clears the error state and reloads the current video.
     */
    private void showErrorForCode(int code) {
        String error_msg = "";
        switch (code) {
            case 40000032:
                error_msg = getString(R.string.ls_error_msg_kick);
                ToastUtil.makeText(getThat(), error_msg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000007:
                error_msg = getString(R.string.ls_error_msg_ban);
                ToastUtil.makeText(getThat(), error_msg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000040:
                error_msg = getString(R.string.ls_error_msg_max);
                ToastUtil.makeText(getThat(), error_msg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000041:
                error_msg = getString(R.string.ls_error_msg_group_not_exist);
                ToastUtil.makeText(getThat(), error_msg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000042:
                error_msg = getString(R.string.ls_error_msg_join_group_error);
                ToastUtil.makeText(getThat(), error_msg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                showErrorByCode(1003, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ScrollShowActivity.class);
                        onNetErrorRetry(-1);
                        loadCurrentVideo();
                    }
                });
                if (!TextUtils.isEmpty(error_msg))
                    ToastUtil.makeText(getThat(), error_msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //显示评论
    private void expandComment() {
        // Set before animating, so list layout callbacks stop resizing the container during the
        // animation; savedTopMargin is restored by collapseComment.
        isCommentShown = true;

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        savedTopMargin = rlp.topMargin;
        // The top margin animates from its saved value to 0 over 300 ms, while the comment panels
        // fade from 0.5 to 1.
        ValueAnimator animator = ValueAnimator.ofInt(savedTopMargin, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int space = (Integer) animation.getAnimatedValue();
                float mod = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                rlp.setMargins(0, space, 0, 0);
                videoContainer.setLayoutParams(rlp);
                // Example: halfway through, a fraction of 0.5 gives alpha 0.75.
                commentContainer.setAlpha(mod * 0.5f + 0.5f);
                commentBarContainer.setAlpha(mod * 0.5f + 0.5f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the list is hidden and the final layout is applied, in case the last
                // update frame did not land exactly on 0.
                scrollListContainer.setVisibility(View.INVISIBLE);
                commentContainer.setVisibility(View.VISIBLE);
                commentBarContainer.setVisibility(View.VISIBLE);
                commentContainer.setAlpha(1f);
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoContainer
                        .getLayoutParams();
                rlp.setMargins(0, 0, 0, 0);
                videoContainer.setLayoutParams(rlp);
                videoContainer.requestLayout();
                videoContainer.postInvalidate();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                commentContainer.setVisibility(View.VISIBLE);
                commentContainer.setAlpha(0.5f);
                commentBarContainer.setAlpha(0.5f);
            }
        });
        animator.setDuration(300).start();
    }

    /**
     * Starts the configured source only if loadVideo set needsSwitch and the page is in front. It
     * logs the switch and appends the id to videoPath.
     */
    private void switchVideoIfNeeded() {
        if (videoView != null && needsSwitch && !isPaused) {
            makeEvent("pajk_webcast_video_switch_click", "切换视频");
            videoPath = videoPath == null ? String.valueOf(videoId)
                    : (videoPath + "+" + videoId);
            videoView.start();
            needsSwitch = false;
        }
    }

    /**
     * Runs only on success. It marks data loaded and points positionIndex at the first item; the
     * videoId parameter shadows the field, which loadVideo sets from video.id.
     */
    private void onVideoLoaded(int code, long videoId,
                       VideoVO video) {
        hideLoadingView();
        dataLoaded = true;
        mainVideoId = videoId;
        positionIndex = 0;
        if (treasureBox != null) {
            // The treasure box is configured from the loaded video's interval, share and tip
            // settings before its requests resume.
            treasureBox.setTreasureState(video.reqBoxInterval, video.reqBoxOnShare, video.reqBoxTip);
            treasureBox.setBoxInterval(video.reqBoxInterval);
            treasureBox.resumeBoxRequest();
        }

        if (shareManager != null) {
            shareManager.setShareData(video.title, video.categoryName, video.videoImg, video.shareLinks, null, video.subTitle, "pajk_hth_webcast_audience_pg");
            shareManager.preload();
        }
        loadVideo(video);
        // Without an earlier play request the video stays configured; the overlay's network result
        // or a retry starts it later.
        if (playRequested) {
            switchVideoIfNeeded();
        }
    }

    /**
     * destroyed is set first so late list results are dropped. Each helper null-checks and then
     * nulls its field, so a repeated call does nothing.
     */
    private void release() {
        destroyed = true;
        unregisterFinishReceiver();
        destroyVideoView();
        destroyShareView();
        destroyTreasureBox();
        destroyComment();
        destroyScrollList();
        releaseViews();
        BridgeManager.get().getSchemeUtilBridge().cleanShareData();
    }

    private void showLoadingView(String text) {
        loadingView.setLoadingText(text);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            getThat().unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    private void destroyScrollList() {
        if (listView != null) {
            listController.destroy();
            listController = null;
            listView = null;
        }
    }

    private void destroyVideoView() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    private void destroyShareView() {
        if (shareManager != null) {
            shareManager.release();
            shareManager = null;
        }
    }

    private void destroyTreasureBox() {
        if (treasureBox != null) {
            treasureBox.release();
            treasureBox = null;
        }
    }

    private void destroyComment() {
        if (commentView != null) {
            commentController.destroy();
            commentView = null;
            commentController = null;
        }
    }

    /**
     * Releases the overlay controller and drops all pending handler work.
     */
    protected void releaseViews() {
        if (overlayController != null) {
            overlayController.release();
            overlayController = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Map<String, Object> param = new HashMap<>();
        param.put("videoid", String.valueOf(mainVideoId));
        trackEvent("pajk_hth_webcast_enter",
                "进入-视频轮播页",
                param);

    }

    @Override
    public void onStop() {
        super.onStop();
        Map<String, Object> param = new HashMap<>();
        param.put("videoid", String.valueOf(mainVideoId));
        trackEvent("pajk_hth_webcast_exit",
                "离开-视频轮播页",
                param);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // isPaused always changes, but the player and treasure box are told only once data has
        // loaded.
        if (dataLoaded && videoView != null) {
            videoView.onActivityPause();
        }
        if (dataLoaded && treasureBox != null) {
            treasureBox.pauseBoxRequest();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isPaused lets delayedCheckRunner and switchVideoIfNeeded start playback again.
        isPaused = false;
        if (dataLoaded && videoView != null) {
            videoView.onActivityResume();
        }
        if (dataLoaded && treasureBox != null) {
            treasureBox.resumeBoxRequest();
        }

        if (helper != null) {
            helper.onResume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: leave fullscreen, otherwise close comments after saving the
        // draft, otherwise report the return and finish. Each case consumes the key.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isFullScreen) {
                    makeEvent(
                            "pajk_fulls_return_click",
                            "返回按钮");
                    if (videoView != null) {
                        videoView.onFullScreenBtnClick();
                    }
                } else if (isCommentShown) {
                    if (commentView != null) {
                        commentView.saveDraft();
                        collapseComment();
                    }
                } else {
                    reportReturn();
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void collapseComment() {
        isCommentShown = false;
        // Reverse of expandComment: the margin animates from 0 back to savedTopMargin over 500 ms,
        // and the panels fade from 0.5 to 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, savedTopMargin);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int space = (Integer) animation.getAnimatedValue();
                float mod = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoContainer
                        .getLayoutParams();
                rlp.setMargins(0, space, 0, 0);
                videoContainer.setLayoutParams(rlp);
                // At a fraction of 1 the alpha is 0, so the panels are fully transparent just
                // before they are hidden.
                commentContainer.setAlpha(0.5f - 0.5f * mod);
                commentBarContainer.setAlpha(0.5f - 0.5f * mod);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                commentContainer.setVisibility(View.GONE);
                commentBarContainer.setVisibility(View.GONE);
                commentView.clearInput();
                commentContainer.setAlpha(0f);
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoContainer
                        .getLayoutParams();
                rlp.setMargins(0, savedTopMargin, 0, 0);
                videoContainer.setLayoutParams(rlp);
                videoContainer.postInvalidate();
                // If the video finished while comments were open and playComplete is still set,
                // the list advances to the next video.
                if (dataLoaded && playComplete) {
                    listController.playNextVideo(positionIndex);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                scrollListContainer.setVisibility(View.VISIBLE);
                commentContainer.setAlpha(0.5f);
                commentBarContainer.setAlpha(0.5f);
            }
        });
        animator.setDuration(500).start();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match the ones onCreate reads back; the app broadcast flag is stored un-inverted
        // and inverted again on restore.
        outState.putLong("extra_mainVideoId", mainVideoId);
        outState.putLong("extras_video_id", videoId);
        outState.putBoolean("extras_app_broadcast", !isNotAppBroadcast);
        if (!TextUtils.isEmpty(pageSource)) {
            outState.putString("page_source", pageSource);
        }
        super.onSaveInstanceState(outState);
    }

    //加载播放数据
    protected void loadCurrentVideo() {
        // The loader stays up until listCallback.onVideoResult succeeds and onVideoLoaded hides
        // it.
        showLoadingView("");
        listController.playVideo(videoId);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initArguments(@Nullable Bundle data) {
    }

    @Override
    public void onDestroy() {
        // Components are released before the superclass teardown runs.
        release();
        super.onDestroy();
    }

    public void setCommentAllowed(String fixCommentAllow) {
        // Only "T", in any case, allows comments; null or any other value blocks them.
        if (fixCommentAllow != null
                && fixCommentAllow.equalsIgnoreCase("T")) {
            commentAllowed = true;
        } else {
            commentAllowed = false;
        }
    }

    /**
     * Adds the same defaults as trackEventSpm, minus adid, and sends through EventReporter; the
     * label is not included.
     */
    public void makeEvent(String event, String label, Map<String, Object> param) {
        Map<String, Object> extParam = new HashMap<>();
        extParam.put("project", "live7th_h5");
        extParam.put("para", "replace");
        extParam.put("page_id", "pajk_hth_webcast_audience_pg");
        extParam.put("videoid", String.valueOf(videoId));
        if (!TextUtils.isEmpty(pageSource)) {
            extParam.put("page_source", pageSource);
        }
        if (param != null) {
            Set<String> keySet = param.keySet();
            for (String key : keySet) {
                extParam.put(key, param.get(key));
            }
        }
        EventReporter.onEvent(getThat(), event, extParam);
    }

    public void makeEvent(String event, String label) {
        makeEvent(event, label, null);
    }
}
