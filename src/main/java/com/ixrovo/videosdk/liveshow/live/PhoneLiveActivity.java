/*
 * Runs a phone live-room screen. It takes the room id from saved state or the launching intent,
 * then builds the chat fragment, top and bottom bars, ad, buy, welfare, task and explain views.
 * After that it fetches the broadcast and applies it to layout, follow state, share data, poster
 * data and playback. One Handler carries gift animations, the five-second like report, the delayed
 * follow prompt and one-minute refresh polling, and lifecycle callbacks cancel or re-arm parts of
 * that traffic. Playback runs in live mode (liveMode 1) or explain-replay mode (liveMode 2). In
 * replay mode it plays explain segments from a start offset and, after the broadcast ends, counts
 * down the remaining segments before it opens the live-end screen. Room chat messages and
 * chat-fragment callbacks feed gifts, likes, coupons, guest-anchor info and kick or finish
 * handling.
 */
package com.ixrovo.videosdk.liveshow.live;

import com.ixrovo.videosdk.utils.ScreenUtil;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.model.ImMsgContent;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.model.MessageSubType;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_Good;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixrovo.video.launcher.modulebasic.share.ShareConstants;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videocore.entity.MediaPlayerBusinessType;
import com.ixrovo.videosdk.base.BaseFragmentActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.compoundimage.PosterView;
import com.ixrovo.videosdk.compoundimage.ShareImageData;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.Api_HLINTERACT_DoInteractResult;
import com.ixrovo.videosdk.entities.Api_LongResp;
import com.ixrovo.videosdk.entities.Api_PROMOTION_TaskDoneResult;
import com.ixrovo.videosdk.entities.Api_WEBCAST_AppShareInfo;
import com.ixrovo.videosdk.entities.Api_WEBCAST_BroadcastGoodsVO;
import com.ixrovo.videosdk.entities.Api_WEBCAST_ExplainGoodVO;
import com.ixrovo.videosdk.entities.BroadcastRefreshAppVO;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.BuyInfo;
import com.ixrovo.videosdk.entities.ChatGift;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.ixrovo.videosdk.entities.CouponItem;
import com.ixrovo.videosdk.entities.ExplainItem;
import com.ixrovo.videosdk.entities.LiveShowPlayMsg;
import com.ixrovo.videosdk.entities.PositionVo;
import com.ixrovo.videosdk.entities.RoomActivityResult;
import com.ixrovo.videosdk.entities.RoomNotifyDTO;
import com.ixrovo.videosdk.entities.StringResp;
import com.ixrovo.videosdk.entities.UserPopup4ClientVO;
import com.ixrovo.videosdk.entities.WelfareActivityInfo;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;
import com.ixrovo.videosdk.launcher.ActivityOnTopUtil;
import com.ixrovo.videosdk.launcher.LiveEndLauncher;
import com.ixrovo.videosdk.launcher.LiveEndParam;
import com.ixrovo.videosdk.launcher.LiveEntryParam;
import com.ixrovo.videosdk.launcher.LiveLauncher;
import com.ixrovo.videosdk.launcher.RankingListLauncher;
import com.ixrovo.videosdk.launcher.RankingListParam;
import com.ixrovo.videosdk.liveshow.base.LSCouponDialog;
import com.ixrovo.videosdk.liveshow.base.LSBroadcastTopView;
import com.ixrovo.videosdk.liveshow.base.LSFollowDialog;
import com.ixrovo.videosdk.liveshow.base.LSFollowTimerDialog;
import com.ixrovo.videosdk.liveshow.base.LSGuestUIView;
import com.ixrovo.videosdk.liveshow.base.LSUIBottomViewNew;
import com.ixrovo.videosdk.liveshow.base.LSUITopView;
import com.ixrovo.videosdk.liveshow.buy.BuyDataManager;
import com.ixrovo.videosdk.liveshow.buy.BuyManager;
import com.ixrovo.videosdk.liveshow.buy.BuyService;
import com.ixrovo.videosdk.liveshow.buy.LiveAdManager;
import com.ixrovo.videosdk.liveshow.likeanimation.HeartAnimationView;
import com.ixrovo.videosdk.liveshow.live.views.BroadcastGoodsView;
import com.ixrovo.videosdk.liveshow.roomchat.view.ChatBottomView;
import com.ixrovo.videosdk.liveshow.shopping.ShoppingUtils;
import com.ixrovo.videosdk.liveshow.task.TaskClickListener;
import com.ixrovo.videosdk.liveshow.task.VideoTaskView;
import com.ixrovo.videosdk.liveshow.ui.ChatNicknameListener;
import com.ixrovo.videosdk.liveshow.ui.ConfirmDialogs;
import com.ixrovo.videosdk.liveshow.ui.LiveShowOperationHelper;
import com.ixrovo.videosdk.liveshow.welfare.WelfareActivityManager;
import com.ixrovo.videosdk.liveshow.welfare.WelfareDataManager;
import com.ixrovo.videosdk.liveshow.welfare.WelfareEntranceManager;
import com.ixrovo.videosdk.liveshow.welfare.WelfareManager;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.usercenter.utils.StringUtil;
import com.ixrovo.videosdk.utils.MessageSender;
import com.ixrovo.videosdk.utils.NetworkUtils;
import com.ixrovo.videosdk.utils.NotchUtils;
import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.utils.UrlUtils;
import com.ixrovo.videosdk.vod.video.BaseShowActivity;
import com.ixrovo.videosdk.vod.video.player.LSFloatVideoView;
import com.ixrovo.videosdk.vod.video.player.PhoneVideoView;
import com.ixrovo.videosdk.vod.video.view.explain.LiveExplainSmallView;
import com.ixrovo.videosdk.vod.video.view.explain.MediaExplainExpandItemView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import app.live.show.R;
import app.live.show.request.ExplainTimeService;
import com.ixrovo.videosdk.common.ShowRequestService;
import app.live.show.room.chat.event.ChatEvent;
import app.live.show.room.chat.fragment.ChatFragmentBase;
import app.live.show.room.chat.fragment.LiveChatFragment;
import app.live.show.room.chat.fragment.LiveRoomListener;
import app.live.show.room.chat.message.ChatMessageHandler;
import video.sdk.core.share.panel.SharePanel;
import com.ixrovo.videosdk.liveshow.task.TaskRequestService;
import com.ixrovo.videosdk.common.ShowSettings;
import com.ixrovo.videosdk.utils.NickNameUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLiveActivity extends BaseShowActivity implements LiveRoomListener {
    /**
     * A 1000 ms guard that showExplainGood uses to drop a second tap on an explained good that
     * arrives too soon after the first, so one tap does not restart the same replay twice.
     */
    private NoDoubleClick clickGuard = new NoDoubleClick(1000);
    /**
     * Anchor of the current room, copied from each applied broadcast. Like reporting, follow
     * requests, the anchor popup and the live-end launch all read it, and reportCoins sends
     * nothing while it is 0 or below.
     */
    protected long anchorUserId = 0L;
    /**
     * Id of the anchor connected as guest. 0 means no guest. requestRefresh sends it on every
     * refresh, and it is cleared when a refresh or chat message reports that the connection ended.
     */
    protected long guestAnchorId = 0L;
    protected String anchorNick = null;
    protected String anchorAvatar = null;
    /**
     * Exists only for live shows, because initChatFragment creates it only when isLiveShow() is
     * true. Each user of the field null-checks it or copies it into a local before use.
     */
    protected LiveChatFragment chatFragment;

    private SharePanel shareHelper;

    protected RelativeLayout animRootLayout;

    public LinearLayout chatLayout;

    Dialog popupDialog;

    private Dialog confirmDialog;
    /**
     * Last broadcast passed to applyBroadcast. It is null before the first load and after
     * onNewIntent switches rooms, and handlers that need broadcast fields return early or do
     * nothing while it is null.
     */
    private BroadcastVO broadcastVo;

    protected RelativeLayout bottomUiLayout;
    protected FrameLayout giftLayout;
    protected RelativeLayout floatUiContainer;
    protected LSUITopView topUiView;
    protected LSUIBottomViewNew bottomUiView;
    /**
     * Obtained with getInstance() and released in onDestroy. Handler message 0 passes every queued
     * gift message to it together with the animation root layout.
     */
    private ChatMessageHandler giftHandler = ChatMessageHandler.getInstance();
    protected LSFollowDialog followDialog;
    protected LSFollowTimerDialog followTimerDialog;
    private LSCouponDialog couponDialog;
    private LSGuestUIView guestInfoView;
    // 直播悬浮广告
    private FrameLayout adFrame;
    private LiveAdManager adManager;

    private FrameLayout buyFrame;
    private FrameLayout hintBarLayout;
    private BuyDataManager buyDataManager;
    private BuyManager buyManager;
    private BuyService buyService;


    private TextView shoppingRemindText;
    private FrameLayout goodRemindLayout;
    private BroadcastGoodsView broadcastGoodsView;
    private LiveShowOperationHelper remindManager;

    private LiveExplainSmallView explainSmallView;

    /**
     * Aspect ratio passed to layoutVideoByAspect for phone-mode layout. applyBroadcastLayout sets
     * it to the portrait ratio for app broadcasts, or to the landscape ratio when a non-app
     * broadcast switches the screen to pcMode.
     */
    protected float videoScale = LiveShowUtils.portraitRatio;
    /**
     * Becomes true after the first global layout that runs while the network is connected and lays
     * out the video surface.
     */
    protected boolean layoutReady;
    /**
     * Local copy of whether the user follows the anchor, kept up to date by updateFollowFlag.
     * showFollowTimer reads it so the timed follow prompt appears only to users who do not follow.
     */
    private boolean followed = false;
    /**
     * 0 until the first broadcast is applied. applyBroadcast uses it so the follow prompt and the
     * box timer are scheduled once per activity instance and not on every reload, and onDestroy
     * resets it.
     */
    private int initCount = 0;
    /**
     * Set to true when the user taps action 1 on the small explain card, and set back to false by
     * showExplain. While it is true, isExplainChanged suppresses a broadcast whose explain good
     * serializes to the same JSON as lastExplainGood.
     */
    private boolean explainPending = false;
    private Api_WEBCAST_ExplainGoodVO lastExplainGood = null;
    /**
     * Tracks the LocalBroadcastManager registration so that repeated initBottomUi calls from
     * onNewIntent register the share receiver only once, and so onDestroy unregisters only after a
     * registration happened.
     */
    private boolean receiverRegistered = false;
    /**
     * Lets the first loading status of a visit show the loading layout while later ones hide it,
     * as decided in handleLoadingStatus. onStop sets it back to true so the loading layout shows
     * again after the screen returns.
     */
    protected boolean firstLoading = true;
    /**
     * 1 means live playback and 2 means explain replay. isLiveMode and isVodRecord test exactly
     * these two values, and showExplainGood and resumeLive switch between them.
     */
    protected int liveMode = 1;
    /**
     * Set by handleBroadcastFinish when the broadcast ends while the user is in explain replay.
     * From then on isPlaybackFinished counts remaining segments instead of looping.
     */
    private boolean liveFinished = false;
    private MediaExplainExpandItemView explainedItemView;
    private LinearLayout explainLoadingLayout;
    private LinearLayout backToLiveLayout;
    /**
     * Start offset in milliseconds of the next explain segment, fetched by requestExplainTimestamp
     * and turned into a play URL by buildExplainUrl when the current segment completes.
     */
    private long explainNextTimestamp = 0L;
    private long explainStartTime = 0L;
    private String explainUrl = null;
    /**
     * Number of segments still allowed once the broadcast has finished. It stays -1 until
     * handleBroadcastFinish sets 2 or showExplainGood sets 1, and isPlaybackFinished decrements it
     * and opens the live-end screen when it reaches 0.
     */
    private int explainPlayCount = -1;
    /**
     * Attempts left for the explain timestamp request. requestExplainTimestamp(true) resets it to
     * 2, and each internal error uses one attempt.
     */
    private int explainRetryCount = 2;
    private Animation retryAnimation;
    private WelfareManager welfareManager;
    private WelfareActivityManager welfareActivityManager;
    private WelfareEntranceManager welfareEntranceManager;
    private WelfareDataManager welfareDataManager;
    private FrameLayout welfareEntranceLayout;
    private FrameLayout welfareActivityLayout;
    private VideoTaskView videoTaskView;
    protected FrameLayout chatFragmentFrame;
    protected ImageView retryImage;
    protected TextView retryContent;
    protected ImageView taskEntryImage;
    private RelativeLayout retryLayout;
    /**
     * Keeps the guest-anchor exposure event to one report per guest. It is reset whenever the
     * guest id changes or the connection ends.
     */
    private int guestSyncCount = 0;

    // what: 0 gift animation, 1 like report, 2 follow reminder, 3 room info refresh
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages arrive from onGiftMessage (what 0), scheduleCoinReport (1), applyBroadcast
            // (2 and 3), scheduleRefreshPolling (3) and the guest-connect chat message (3).
            // Because all of them run on this Handler's thread, the UI updates they trigger stay
            // on that thread.
            switch (msg.what) {
                case 0:
                    // obj is the MessageDd that MessageSender posted from onGiftMessage. Only
                    // gifts that onGiftMessage recognized as one of its three kinds reach this
                    // branch.
                    giftHandler.handleChatMessage(PhoneLiveActivity.this, getThat(), animRootLayout, (MessageDd) msg.obj);
                    break;
                case 1:
                    // Each run sends the pending likes and re-posts what 1 five seconds later. The
                    // loop starts in onCreate and ends when onDestroy calls cancelCoinReport.
                    scheduleCoinReport();
                    break;
                case 2:
                    // Posted once by applyBroadcast after followAlertDuration seconds.
                    // onFullScreenRequested removes it when the user opens a popup, the shopping
                    // panel or leaves.
                    showFollowTimer(broadcastVo);
                    break;
                case 3:
                    // Refreshes room stats and re-arms itself for another minute. onPause removes
                    // the pending message.
                    scheduleRefreshPolling();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler continue to its own handleMessage, which does
            // nothing for a plain Handler, so each message is handled only in this callback.
            return false;
        }
    });


    /**
     * Handles a tap on the phone retry overlay. The icon spins only while networkConnected is
     * true. When the gift layer is open, the tap only closes the layer and skips retryPlay, so the
     * user must tap again to retry.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PhoneLiveActivity.class);
            if (networkConnected) {
                retryImage.startAnimation(retryAnimation);
            }
            if (isGiftLayerShown()) {
                hideGiftLayer();
                return;
            }
            retryPlay();
        }
    };
    private LSUIBottomViewNew.BottomNewListener bottomListener = new LSUIBottomViewNew.BottomNewListener() {

        // A 1500 ms guard owned by this listener. Only the share button checks it, because each
        // share tap starts a poster render.
        private NoDoubleClick guard = new NoDoubleClick(1500);

        @Override
        public void onMessageClick() {
            // Panel 1 is the chat input. switchPanel hides the top bar, the like counter, the
            // welfare layer and the bottom bar while the input is open.
            switchPanel(1, true);
            makeEvent("pajk_play_message_comment_click", "点击-聊天/评论按钮");
        }

        @Override
        public void onShareClick() {
            if (guard.isDoubleClick()) {
                return;
            }

            makeEvent("pajk_play_click_share", "点击-分享按钮");
            // Sharing waits for the poster. posterView.save() finishes in onPosterSuccess or
            // onPosterFail, and each of them dismisses the loading dialog and opens share panel 3.
            // Without a poster view the tap only records the event.
            if (posterView != null) {
                showLoadingDialog("请稍后...");
                posterView.save();
            }
        }

        @Override
        public void onGiftClick() {
            LogUtil.w("LiveTrace", "PhoneLiveActivity click gift");
            switchPanel(2, true);
            ChatFragmentBase chatFrag = chatFragment;
            if (chatFrag != null) {
                ChatBottomView chatBottomView = chatFrag.chatBottomView;
                // The gift panel needs both balances. If either the diamond or the gold value has
                // not been loaded yet, the fragment fetches the gift info again.
                if (chatBottomView != null
                        && (chatBottomView.getDiamond() == null || chatFragment.chatBottomView.getGold() == null)) {
                    chatFragment.loadGiftInfo();
                }
            }
            makeEvent("pajk_play_gift_icon", "点击-礼物按钮");
        }

        @Override
        public void onOperationClick() {
            if (remindManager != null) {
                remindManager.toggle();
            }
        }

        @Override
        public void onLikeClick() {
            // The tap counts twice. pendingLikes holds taps that the five-second report has not
            // yet sent, and addLikes updates the visible count and the heart animation at once,
            // without waiting for the server.
            ++pendingLikes;
            addLikes(1L);
        }
    };

    /**
     * These four timing fields drive the box timer. pageStartTime is set when the box is armed,
     * pausedDuration sums each span from lastPauseTime (set in onPause) to the next onResume, and
     * playDuration is elapsed time minus paused time.
     */
    private long pageStartTime;
    private long playDuration;
    private long pausedDuration;
    private long lastPauseTime;

    /**
     * Room id of the loadData request that is still in flight, or -1 when none is. It lets
     * loadData drop a second request for the same room, and both loadData callbacks clear it.
     */
    private long loadingRoomId = -1L;
    /**
     * A 2000 ms window for the back key. onKeyDown exits only when a second back press falls
     * inside the window after the first one showed a hint toast.
     */
    NoDoubleClick backGuard = new NoDoubleClick(2000);
    /**
     * Set in onStop for live shows, so that onStart reloads the broadcast only when returning from
     * a stop and not on the first start.
     */
    protected boolean stoppedOnce = false;
    /**
     * True from the moment applyBroadcast arms the box timer until the task request is sent.
     * onResume re-posts the runnable only while it is true.
     */
    private boolean boxPending = false;
    // 领取宝箱
    Runnable reqBoxRunnable = new Runnable() {
        // Checks once per second whether enough unpaused play time has passed to claim the box,
        // then sends the task once.
        @Override
        public void run() {
            try {
                // Before the first broadcast is applied this returns without rescheduling. onResume
                // posts it again only while the box set up by applyBroadcast is still pending.
                if (broadcastVo == null) {
                    return;
                }
                // Example: armed at t=0, now t=95000 ms, 20000 ms spent paused, so playDuration is
                // 95000 - 0 - 20000 = 75000 ms.
                playDuration = System.currentTimeMillis() - pageStartTime - pausedDuration;
                // A clock set backwards could make the difference negative, so it is clamped to 0.
                if (playDuration < 0) {
                    playDuration = 0;
                }
                // reqBoxInterval is compared with whole seconds. With 75000 ms played and an
                // interval of 60, 75 >= 60, so boxPending is cleared and the task is sent. The
                // response is ignored and the runnable does not repost.
                if (playDuration / 1000 >= broadcastVo.reqBoxInterval) {
                    boxPending = false;
                    TaskRequestService.doTask(getThat(), "zbsc", new NetworkService.OnResponseListener<Api_PROMOTION_TaskDoneResult>() {
                        @Override
                        public void onComplete(boolean isSuccess, Api_PROMOTION_TaskDoneResult data, int errorCode, String message) {
                        }

                        @Override
                        public void onInernError(int internErrorCode, String errorMsg) {

                        }
                    });
                    return;
                }
                // Below the interval the check runs again in one second. onPause removes this
                // callback, so paused time never reaches the check.
                handler.postDelayed(reqBoxRunnable, 1000L);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Likes tapped locally but not yet confirmed. A successful report subtracts only the amount it
     * sent, so taps made while the request is in flight stay pending.
     */
    private long pendingLikes;
    /**
     * Like total shown on screen. It combines local taps with server totals from onCoins and
     * reportCoins.
     */
    private long thumbsUpCount;
    protected TextView thumbsUpNumText;
    protected HeartAnimationView heartAnimationView;
    protected FrameLayout thumbsUpLayout;
    /**
     * Listens on LocalBroadcastManager for share-panel clicks and reports a share interaction for
     * the room. Exceptions inside it are swallowed so a malformed extra cannot crash the receiver.
     */
    BroadcastReceiver shareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                String action = intent.getAction();

                if (!TextUtils.isEmpty(action) && action.equals(ShareConstants.ACTION_SHARE_CLICK)) {
                    Serializable stuSerializable = intent
                            .getSerializableExtra(ShareConstants.EXTRA_ACTION_CODE);
                    // The extra is checked as a generic Enum and compared by ordinal, so the enum
                    // type itself is never referenced here.
                    if (stuSerializable instanceof Enum) {
                        Enum stu = (Enum) stuSerializable;
                        if (ShareConstants.SHARE_ClICK_SHARE_ICON == stu.ordinal()) {
                            // The arguments after roomId are fixed for this interaction. Both
                            // callbacks are empty, so a failed report is neither retried nor shown
                            // to the user.
                            TaskRequestService.doInteract(getThat(), roomId, 3, 1, 2, 30,
                                    new NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult>() {

                                        @Override
                                        public void onComplete(boolean isSuccess, Api_HLINTERACT_DoInteractResult data, int errorCode, String message) {

                                        }

                                        @Override
                                        public void onInernError(int internErrorCode, String errorMsg) {

                                        }
                                    });
                        }
                    }
                }
            } catch (Exception ex) {
            }

        }
    };

    @Override
    public LinearLayout getChatLayout() {
        return chatLayout;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    /**
     * The layer counts as shown only after the chat fragment's content view has been attached and
     * while the layer is not GONE. An empty or hidden layer makes touches and the retry tap fall
     * through to their normal handling.
     */
    public boolean isGiftLayerShown() {
        return giftLayout != null && giftLayout.getChildCount() != 0 && giftLayout.getVisibility() != View.GONE;
    }

    @Override
    public void showGiftLayer() {
        if (giftLayout == null) {
            return;
        }

        // The chat fragment's content view is attached on the first show only. Later shows just
        // toggle visibility. If there is no chat fragment, the layer becomes visible but empty.
        if (giftLayout.getChildCount() == 0) {
            ChatFragmentBase chatFrag = chatFragment;
            if (chatFrag != null) {
                giftLayout.addView(chatFrag.contentView);
            }
        }

        giftLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGiftLayer() {
        if (giftLayout == null) {
            return;
        }
        // Only a visible layer is changed. A call while the layer is already hidden or invisible
        // leaves it as it is.
        if (giftLayout.getVisibility() == View.VISIBLE) {
            giftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills and shows the guest-anchor badge. The view must already be bound by initGuestView,
     * otherwise the method returns without doing anything, and any exception is swallowed so a bad
     * payload cannot break chat handling.
     */
    private void showGuestInfo(final long anchorId, String avatar, String nick, String fansCount) {
        try {
            if (guestInfoView == null) {
                return;
            }
            guestInfoView.updateInfo(avatar, nick, fansCount);
            final HashMap<String, Object> params = new HashMap<>();
            params.put("anchorid", anchorId);
            // The exposure event is tracked once per guest. guestSyncCount goes back to 0 in
            // updateOnConnect or on a connection-end message, so a new guest is tracked again.
            if (guestSyncCount == 0) {
                track(params, "pajk.live_broadcast.linkanchor.0");
                guestSyncCount++;
            }
            // Logged-out users get no listener, so tapping the badge does nothing for them. For
            // logged-in users a tap tracks the click and opens the guest's popup.
            if (isLoggedIn()) {
                guestInfoView.setOnGuestListener(() -> {
                    makeEvent("", "", params, "pajk.live_broadcast.linkanchor.0");
                    requestUserPopup(anchorId);
                });
            }
            int visibility = guestInfoView.getVisibility();
            if (visibility != View.VISIBLE) {
                guestInfoView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Chooses the viewer-count suffix for the top bar. Replay and unicast shows get the "have
     * watched" text, and every other show type, live included, gets the "watching" text.
     */
    private String watchCountText() {
        if (isLiveShow()) {
            return " 人在看";
        } else if (LiveShowUtils.ShowType.REPLAY == showType
                || LiveShowUtils.ShowType.UNICAST == showType) {
            return " 人看过";
        } else {
            return " 人在看";
        }
    }

    /**
     * Counts below 1 are ignored. That matters for onCoins, which may pass a negative difference
     * when the server total trails the local count.
     */
    private void addLikes(long likes) {
        if (likes < 1) {
            return;
        }
        thumbsUpCount += likes;
        updateLikeCount(thumbsUpCount);
        if (heartAnimationView != null) {
            heartAnimationView.tapTimes(likes);
        }
    }

    /**
     * Formats the like count. For example 9999 shows as 9999. 12345 becomes 1.2345, formatted as
     * "1.2", plus the ten-thousand unit. 20000 formats as "2.0", loses its ".0" and shows as "2"
     * plus the unit. From 10,000,000 upward a fixed ceiling string is shown.
     */
    private void updateLikeCount(long count) {
        if (count < 1) {
            // A count of 0 or below hides the label instead of showing 0.
            thumbsUpNumText.setVisibility(View.GONE);
        } else {
            String str;
            if (count < 10 * 1000L) {// 1万以下，直接显示
                str = String.valueOf(count);
            } else if (count < 1000 * 10 * 1000L) {// 1千万以下
                String wanStr = String.format("%.1f", count / 10000.0F);
                if (wanStr.endsWith(".0")) {
                    wanStr = wanStr.substring(0, wanStr.length() - 2);
                }
                str = wanStr + "万";
            } else {
                str = "999.9万";
            }
            thumbsUpNumText.setText(str);
            thumbsUpNumText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a chat gift's total to the charm value in the top bar. getMeiLi must return a decimal
     * string, because the BigDecimal constructor throws on anything else.
     */
    private void handleChatGift(String msgText) {
        ChatGift gift = null;
        try {
            // A payload that fails to parse leaves gift null, and the message is ignored.
            gift = ChatGift.deserialize(msgText);
        } catch (JSONException e) {
        }

        if (gift != null) {
            String preVal = topUiView.getMeiLi();
            // Gifts with no positive total leave the shown value unchanged.
            if (gift.total > 0) {
                BigDecimal value1 = new BigDecimal(preVal);
                BigDecimal value2 = new BigDecimal(Double.toString(gift.total));
                BigDecimal value3 = value1.add(value2);
                // The sum is converted to a double, rebuilt through Double.toString and rounded
                // HALF_UP to one decimal. For example "12.3" plus 0.25 is 12.55, which is shown as
                // 12.6.
                double v = value3.doubleValue();
                BigDecimal totalGold = new BigDecimal(Double.toString(v));
                totalGold = totalGold.setScale(1, BigDecimal.ROUND_HALF_UP);
                topUiView.setMeili(totalGold.toString());
            }
        }
    }

    /**
     * Handles chat-fragment messages by subtype. Coupons are shown in any mode, explain messages
     * only in live mode, and any parse failure is swallowed.
     */
    @Override
    public void onLiveMessage(String message, int messageType) {
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            switch (messageType) {
                case MessageSubType.CHANNEL_20400.MSG_COUPON_ITEM:
                    CouponItem couponInfo = new Gson().fromJson(message, CouponItem.class);
                    if (couponInfo != null) {
                        showCoupon(couponInfo, this.roomId);
                    }
                    break;
                case MessageSubType.CHANNEL_20400.MSG_EXPLAIN_ITEM:
                    // Explain announcements are ignored while the activity is stopped or the user
                    // is watching an explain replay, so a new announcement cannot interrupt the
                    // replay.
                    if (stopped || !isLiveMode()) {
                        break;
                    }
                    ExplainItem item = new Gson().fromJson(message, ExplainItem.class);
                    if (item != null) {
                        // State 20 shows the small explain card and state 30 hides it. Other
                        // states are ignored.
                        if (item.explainState == 20) {
                            showExplain(item);
                        } else if (item.explainState == 30) {
                            hideExplainSmallView();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
        }
    }

    private void hideExplainSmallView() {
        if (explainSmallView != null) {
            explainSmallView.hide();
        }
    }

    /**
     * Shows the coupon dialog with a source string made from a fixed prefix and recomRoomId, plus
     * an event map of anchor, room and timesCode. Nothing happens when the dialog view is missing.
     */
    private void showCoupon(CouponItem couponInfo, long recomRoomId) {
        if (couponInfo == null) {
            return;
        }
        try {
            if (couponDialog != null) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("anchorUserId", anchorUserId);
                eventMap.put("roomId", roomId);
                eventMap.put("timesCode", timeCode);
                couponDialog.show(couponInfo, "zbgw_" + recomRoomId, eventMap);
            }
        } catch (Exception ex) {
        }
    }

    private void dismissCouponDialog() {
        if (couponDialog != null) {
            couponDialog.hide();
        }
    }

    private void hideGuestInfo() {
        if (guestInfoView != null) {
            if (guestInfoView.getVisibility() != View.GONE) {
                guestInfoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a load error to what the user sees. The five listed codes each show their own string
     * resource and then close the room.
     */
    private void handleErrorCode(int requestCode) {
        switch (requestCode) {
            case 40000007:
                String banMsg = getString(R.string.ls_error_msg_ban);
                ToastUtil.makeText(getThat(), banMsg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000032:
                banMsg = getString(R.string.ls_error_msg_kick);
                ToastUtil.makeText(getThat(), banMsg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000040:
                banMsg = getString(R.string.ls_error_msg_max);
                ToastUtil.makeText(getThat(), banMsg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000041:
                banMsg = getString(R.string.ls_error_msg_group_not_exist);
                ToastUtil.makeText(getThat(), banMsg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000042:
                banMsg = getString(R.string.ls_error_msg_join_group_error);
                ToastUtil.makeText(getThat(), banMsg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            // Any other code shows the base error view. Its click hides the error view and calls
            // hideLoading, which this class overrides to run loadData again, so the click retries
            // the load.
            default:
                String msg = "";
                showErrorByCode(1002, msg,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, PhoneLiveActivity.class);
                                hideNetErrorView();
                                hideLoading();
                            }
                        });
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.makeText(getThat(), msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns true to swallow a successful loading status, which hides the loading layout, on
     * every load except the first one of a visit. The first one is let through so the base view
     * shows it, and it clears firstLoading. onStop sets firstLoading back to true.
     */
    private boolean handleLoadingStatus(int retCode, LiveShowUtils.StatusType statusType) {
        if (retCode == 0 && null != loadingLayout && statusType == LiveShowUtils.StatusType.loading) {
            if (!firstLoading) {
                loadingLayout.setVisibility(View.GONE);
                return true;
            } else {
                firstLoading = false;
            }
        }
        return false;
    }

    private void initExplainView() {
        // The cast assumes the layout contains the explain_tips view. Its action callback is
        // explainClickListener.
        explainSmallView = (LiveExplainSmallView) findViewById(R.id.explain_tips);
        explainSmallView.setClickListener(explainClickListener);
    }

    /**
     * The bottom input shows in live mode, and the back-to-live button shows in replay mode. The
     * explained-goods card starts hidden until showExplainGood2 fills it.
     */
    private void initOtherViews() {
        try {
            explainLoadingLayout = (LinearLayout) findViewById(R.id.explain_loading_layout);
            explainedItemView = (MediaExplainExpandItemView) findViewById(R.id.explained_item);
            backToLiveLayout = (LinearLayout) findViewById(R.id.back_to_live);
            backToLiveLayout.setOnClickListener(backToLiveClick);
            setBottomVisible(isLiveMode());
            explainedItemView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Reads launch extras into fields. A null intent closes the activity, and a room id of 0 or
     * below also calls finish.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        // The return URL and scheme are kept so that openLiveEnd and gotoShowActivity can pass
        // them on to the next screen.
        pendingShareId = intent.getStringExtra("extras_retUrl");
        pendingShareUrl = intent.getStringExtra("retScheme");
        showType = LiveShowUtils.ShowType.valueOfEx(intent.getStringExtra("show_type"));
        hasPendingShare = intent.getBooleanExtra("is_need_back", false);
        roomId = intent.getLongExtra("extras_room_id", 0L);
        LogUtil.w("LiveTrace", "PhoneLiveActivity roomId:" + roomId);
        pageSource = intent.getStringExtra("page_source");
        // A live room has no video id. The ranking screen uses it only for non-live shows.
        videoId = 0L;
        if (roomId <= 0) {
            finish();
        }
    }

    /**
     * Binds views in dependency order. The chat fragment must exist before requestRefresh reads
     * its chat switch, and initBottomUi must run before initOtherViews, because setBottomVisible
     * needs bottomUiView and applyBroadcast needs the remind manager created there.
     * layoutChatHeight runs last, because it sizes the fragment and the hint bar.
     */
    private void initLiveRoomViews() {
        updateControllerState();
        showBackView();
        // Both dimensions are read again on every call, because onNewIntent calls this method
        // again after reinitViews.
        minChatHeight = getResources().getDimensionPixelSize(R.dimen.pajk_min_chat_fragment_height);
        bottomViewHeight = getResources().getDimensionPixelSize(R.dimen.pajk_bottom_view_height);

        chatFragmentHolder = (FrameLayout) findViewById(R.id.fl_chat_fragment);
        initChatLayout();
        initChatFragment();
        initTopUi();
        requestRefresh();
        initGuestView();
        initBottomUi();
        initAdView();
        initGiftLayout();
        initTaskEntry();
        initExplainView();
        initOtherViews();
        initLikeViews();
        initWelfare();
        initBuyManagers();
        layoutChatHeight();
        // The live room never offers the base controller's full-screen button.
        if (mediaController != null) {
            mediaController.setShowFullScreen(false);
        }
    }

    private void initChatLayout() {
        chatLayout = (LinearLayout) findViewById(R.id.ll_layout);
        adjustChatLayout();
    }

    public void adjustChatLayout() {
        try {
            if (null != chatLayout && 2 != getResources().getConfiguration().orientation) {
                int orientation = getResources().getConfiguration().orientation;
            }
        } catch (Exception e) {
        }
    }

    private void initGiftLayout() {
        if (floatUiContainer != null) {
            giftLayout = (FrameLayout) floatUiContainer.findViewById(R.id.fl_gift_layout);
        }
    }

    /**
     * Stops the five-second like-report loop. Likes still pending at that moment are not sent.
     */
    private void cancelCoinReport() {
        handler.removeMessages(1);
    }

    /**
     * Replaces the chat container with a new LiveChatFragment for live shows only. For other show
     * types an empty transaction is committed. commitAllowingStateLoss avoids the
     * IllegalStateException that a plain commit throws after state has been saved, which can
     * happen on a call from onNewIntent.
     */
    private void initChatFragment() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (isLiveShow()) {
            LogUtil.w("LiveTrace", "PhoneLiveActivity new LSPhoneLiveChatFragment");
            chatFragment = new LiveChatFragment();
            chatFragment.setPageSource(pageSource);
            if (isLoggedIn()) {
                chatFragment.setNicknameClickListener(new ChatNicknameListener() {

                    @Override
                    public void onNicknameClick(long userId) {
                        // The 500 ms guard is a field of this anonymous listener, so rapid taps on
                        // nicknames in the chat list open at most one popup request.
                        if (guard.isDoubleClick()) {
                            return;
                        }
                        long curId = ServiceManager.get().getUserInfoService().getUserId();
                        // Tapping your own nickname opens nothing. Any other positive user id
                        // opens that user's popup.
                        if (userId > 0 && curId != userId) {
                            requestUserPopup(userId);
                        }
                        // 主播昵称
                        if (userId == -40) {
                            if (anchorUserId > 0 && curId != anchorUserId) {
                                requestUserPopup(anchorUserId);
                            }
                        }
                        makeEvent("pajk_play_im_nickname", "点击-IM观众昵称");
                    }

                    NoDoubleClick guard = new NoDoubleClick(500);
                });
            }
            // The fragment is mounted into the same container that initLiveRoomViews bound to
            // chatFragmentHolder.
            trans.replace(R.id.fl_chat_fragment, chatFragment);
        }
        trans.commitAllowingStateLoss();
    }

    /**
     * Removes the pending one-minute refresh. onPause calls it, and polling resumes only when
     * applyBroadcast or a guest-connect message sends message 3 again.
     */
    private void cancelPollingMessage() {
        try {
            handler.removeMessages(3);
        } catch (Exception e) {
        }
    }

    /**
     * Runs when the poster image is saved. It fills share data with the poster id and opens share
     * panel 3, and hides the floating video while sharing. Without a loaded broadcast it only
     * dismisses the loading dialog.
     */
    @Override
    protected void onPosterSuccess(String shareId) {
        super.onPosterSuccess(shareId);
        dismissLoadingDialog();
        if (broadcastVo != null) {
            updateShareInfoWithTitle(broadcastVo.title, broadcastVo.categoryName,
                    broadcastVo.broadcastImg, broadcastVo.shareLinks, broadcastVo.defaultShareLinks,
                    "", broadcastVo.appShareInfo, broadcastVo.anchorUserNick, shareId);
            switchPanel(3, true);
            LSFloatVideoView.getInstance(this).setShowable(false);
        }
    }

    /**
     * A failed poster still opens the share panel, using whatever share data applyBroadcast set
     * earlier without a poster.
     */
    @Override
    protected void onPosterFail() {
        super.onPosterFail();
        dismissLoadingDialog();
        switchPanel(3, true);
        LSFloatVideoView.getInstance(this).setShowable(false);
    }

    /**
     * 请求播放地址，地址与当前播放的相同时不重新播放
     */
    private void playLiveUrl(String url, String ccRoomId, String ccUserId, String timesCode, final long vendor, LiveShowUtils.ShowType showType) {
        // Compares URLs while ignoring the query string. If the current URL is "a.flv?t=1" and the
        // new one is "a.flv?t=2", the prefix "a.flv?" matches and playback continues. A URL with
        // no "?" gives an empty prefix from substring(0, 0), and the whole URL is compared
        // case-insensitively.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(playUrl)) {
            String lastUrl = playUrl;
            String prefixUrl = url.substring(0, url.indexOf("?") + 1);
            if (TextUtils.isEmpty(prefixUrl)) {
                if (!lastUrl.equalsIgnoreCase(url)) {
                    startPlay(url, ccRoomId, ccUserId, timesCode, vendor, showType);
                }
            } else if (!lastUrl.startsWith(prefixUrl)) {
                startPlay(url, ccRoomId, ccUserId, timesCode, vendor, showType);
            }
        } else if (TextUtils.isEmpty(url)) {
            sendOpenFailedMessage(getResources().getString(R.string.ls_error_invalid_url));
        } else {
            // With nothing playing yet, any non-empty URL starts playback.
            startPlay(url, ccRoomId, ccUserId, timesCode, vendor, showType);
        }
    }

    /**
     * Runs one refresh, then leaves exactly one pending message 3 set for a minute later. The
     * removeMessages call drops any duplicate already queued.
     */
    private void scheduleRefreshPolling() {
        try {
            requestRefresh();
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 60 * 1000L);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the pending likes and re-arms itself every five seconds. Example: 7 pending likes are
     * sent, 3 more taps arrive, and on success pendingLikes becomes max(10 - 7, 0) = 3, which the
     * next run sends.
     */
    private void scheduleCoinReport() {
        if (pendingLikes > 0) {
            reportCoins(pendingLikes);
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000L);
    }

    /**
     * Undoes the explain-replay overlays when returning to live. It restores the bottom input and
     * hides the explain loading strip and the explained-goods card.
     */
    private void hideRetryViews() {
        try {
            setBottomVisible(true);
            if (explainLoadingLayout.getVisibility() == View.VISIBLE) {
                explainLoadingLayout.setVisibility(View.GONE);
            }
            if (explainedItemView.getVisibility() == View.VISIBLE) {
                explainedItemView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The bottom input and the back-to-live button are shown as alternatives: one is visible
     * exactly when the other is not. The input is made INVISIBLE and not GONE so the bottom bar
     * keeps its layout.
     */
    private void setBottomVisible(boolean visible) {
        try {
            if (visible) {
                bottomUiView.setInputVisibility(View.VISIBLE);
                backToLiveLayout.setVisibility(View.GONE);
            } else {
                bottomUiView.setInputVisibility(View.INVISIBLE);
                backToLiveLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tracks the back-to-live tap with room, anchor and timesCode, then hands off to resumeLive.
     * Exceptions are swallowed.
     */
    View.OnClickListener backToLiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PhoneLiveActivity.class);
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("anchorUserId", anchorUserId);
                params.put("roomId", roomId);
                params.put("timesCode", timeCode);
                makeEvent("", "", params, "app.studio.shopping-back_to_live.1");
                resumeLive();
            } catch (Exception ex) {
            }

        }
    };

    /**
     * Returns from explain replay to live. liveMode is set to 1 before the finish check. If the
     * broadcast ended during the replay, handleBroadcastFinish therefore takes its live branch,
     * opens the live-end screen and returns true, which shows the toast.
     */
    private void resumeLive() {
        // The broadcast is fetched again only to pick up the current explain good.
        // loadDataForExplain does not re-apply the rest of the broadcast.
        loadDataForExplain();
        hideRetryViews();
        liveMode = 1;
        if (!liveFinished) {
            // Reuses the stream of the already loaded broadcast. playLiveUrl restarts playback
            // only when the URL differs from the one playing.
            playLiveUrl(broadcastVo.pullFlvUrl, broadcastVo.ccRoomId, "",
                    broadcastVo.timesCode, broadcastVo.streamVendor, LiveShowUtils.ShowType.LIVE);
        } else {
            if (handleBroadcastFinish()) {
                String overMsg = getResources().getString(R.string.ls_phone_over_msg_kick);
                ToastUtil.makeText(getThat(), overMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Action 1 stores the tapped explain good and marks it pending. A reload that brings back the
     * same good then does not pop the small card again.
     */
    LiveExplainSmallView.ItemActionListener explainClickListener = new LiveExplainSmallView.ItemActionListener() {
        @Override
        public void onAction(int action, Api_WEBCAST_ExplainGoodVO explainItem) {
            if (action == 1) {
                explainPending = true;
                lastExplainGood = explainItem;
            }
        }
    };

    /**
     * 请求服务端
     */
    private void requestRefresh() {
        // The refresh reports the chat switch as 1 when the fragment's chat is enabled and 2
        // otherwise, together with the anchor and guest ids. Only a response with errorCode 0 and
        // a body updates the screen, and failures are ignored until the next poll.
        ChatFragmentBase chatFrag = chatFragment;
        boolean chatStatus = chatFrag != null && chatFrag.isChatEnabled();
        int chatSwitch = chatStatus ? 1 : 2;
        ShowRequestService.refreshBroadcast(getThat(), roomId,
                chatSwitch, anchorUserId, guestAnchorId,
                new NetworkService.OnResponseListener<BroadcastRefreshAppVO>() {
                    @Override
                    public void onComplete(boolean b, BroadcastRefreshAppVO appVO, int errorCode, String msg) {
                        if (errorCode == 0 && appVO != null) {
                            updateRefreshInfo(appVO);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String msg) {
                    }
                }
        );
    }

    private void initGuestView() {
        guestInfoView = (LSGuestUIView) findViewById(R.id.guest_info_layout);
    }

    /**
     * Builds the floating ad manager on the ad frame. Exposure and click events report the room id
     * and timesCode, with an empty string when timesCode is null. Without the frame no ad manager
     * exists and onShopping and updateBuyPositions skip it.
     */
    private void initAdView() {
        adFrame = (FrameLayout) findViewById(R.id.live_show_live_ad_frame);
        if (adFrame == null) {
            LogUtil.e("LiveTrace", "PhoneLiveActivity adFrameView is null");
            return;
        }

        adManager = new LiveAdManager(getThat());
        adManager.setContainer(adFrame);
        adManager.setListener(new LiveAdManager.AdListener() {
            @Override
            public void onExpose() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("roomid", String.valueOf(roomId));
                params.put("batchid", timeCode == null ? "" : timeCode);
                ServiceManager.get().getAnalysisService().onExposureBatchEvent(null,
                        null, params, "live_broadcast.studio.right_button.0");
            }

            @Override
            public void onClick() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("roomid", String.valueOf(roomId));
                params.put("batchid", timeCode == null ? "" : timeCode);
                ServiceManager.get().getAnalysisService().onEventMapSpm(getThat(), null,
                        null, params, "live_broadcast.studio.right_button.0");
            }
        });
    }

    /**
     * An empty status or UNFOLLOW means not following, and FOLLOW or BOTHFOLLOW means following,
     * with case ignored. Any other non-empty value leaves the flag as it was.
     */
    private void updateFollowFlag(String currentUserFollowStatus) {
        if (!TextUtils.isEmpty(currentUserFollowStatus)) {
            if (currentUserFollowStatus.equalsIgnoreCase("UNFOLLOW")) {
                followed = false;
            } else if (currentUserFollowStatus.equalsIgnoreCase("BOTHFOLLOW") ||
                    currentUserFollowStatus.equalsIgnoreCase("FOLLOW")) {
                followed = true;
            }
        } else {
            followed = false;
        }
    }

    /**
     * Pushes refreshed fan, contribution and online counts to the top bar, then updates the guest
     * badge. Exceptions are swallowed so a partial response cannot stop polling.
     */
    private void updateRefreshInfo(BroadcastRefreshAppVO refreshAppVO) {
        try {
            topUiView.updateStats(refreshAppVO.fansNum,
                    refreshAppVO.contributionValue,
                    refreshAppVO.onlineNum,
                    watchCountText());
            updateOnConnect(refreshAppVO);
        } catch (Exception ex) {
        }
    }

    /**
     * Updates the guest badge from a refresh. Connect status 1 with a guest id shows the guest and
     * resets the exposure counter when the id changed. Status 2 hides the badge and clears the
     * guest. Any other status only refreshes the fan count while the badge is visible.
     */
    private void updateOnConnect(BroadcastRefreshAppVO refreshAppVO) {
        if (refreshAppVO == null) {
            return;
        }
        try {
            if (refreshAppVO.onConnectStatus == 1) {
                if (refreshAppVO.guestAnchorId <= 0) {
                    return;
                }
                if (refreshAppVO.guestAnchorId != guestAnchorId) {
                    guestAnchorId = refreshAppVO.guestAnchorId;
                    guestSyncCount = 0;
                }
                if (guestInfoView != null) {
                    this.showGuestInfo(refreshAppVO.guestAnchorId, refreshAppVO.guestAnchorAvatar,
                            refreshAppVO.guestAnchorNick,
                            refreshAppVO.guestFansNum);
                }
            } else if (refreshAppVO.onConnectStatus == 2) {
                hideGuestInfo();
                guestAnchorId = 0;
                guestSyncCount = 0;
            } else {
                if (refreshAppVO.guestAnchorId <= 0) {
                    return;
                }
                if (guestInfoView != null) {
                    int visibility = guestInfoView.getVisibility();
                    if (visibility == View.VISIBLE) {
                        guestInfoView.setFansNum(refreshAppVO.guestFansNum);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds share text. For live shows the title is the viewer's nickname, the invite text, the
     * anchor nickname and a closing phrase, and the content comes from the category or the app's
     * base name. When no nickname is stored and no other is found, the default nickname plus the
     * user id is used. For other shows the category and shareId are joined: category "A", shareId
     * "B" and an image give "A-B", and with no image they give "-B".
     */
    protected void updateShareInfo(String title, String categoryName, String broadcastImg, String shareLinks,
                                   String defaultShareLinks, String shareId,
                                   Api_WEBCAST_AppShareInfo appShareInfo, String anchorNick) {
        String shareContent = "";
        String shareTitle;
        if (isLiveShow()) {
            if (!ShowSettings.getInstance().hasNickName()) {
                shareContent = getResources().getString(R.string.default_user_nick_name) + ServiceManager.get().getUserInfoService().getUserId();
            }
            if (!TextUtils.isEmpty(NickNameUtils.getNickName(getApplicationContext()))) {
                shareContent = NickNameUtils.getNickName(getApplicationContext());
            }
            shareTitle = shareContent + getResources().getString(R.string.ls_webcast_share_invite) + anchorNick + getString(R.string.ls_webcast_share_have_a_look);
            if (TextUtils.isEmpty(categoryName)) {
                shareContent = String.format(getResources().getString(R.string.ls_padoctor_webcast_str),
                        ServiceManager.get().getBuildConfigService().getBaseName(this));
            } else {
                shareContent = getResources().getString(R.string.ls_share_live_title) + categoryName;
            }
        } else {
            shareTitle = TextUtils.isEmpty(title) ? null : title;
            if (!TextUtils.isEmpty(categoryName) || !TextUtils.isEmpty(shareId)) {
                String prefix = TextUtils.isEmpty(broadcastImg) ? "" : categoryName;
                prefix += (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(shareId)) ? "-" : "";
                shareContent = prefix + ((!TextUtils.isEmpty(shareId)) ? shareId : shareContent);
            }

        }
        shareHelper.setShareData(shareTitle, shareContent, broadcastImg, shareLinks, defaultShareLinks, appShareInfo, "");
    }

    /**
     * Builds the same title and content as updateShareInfo but passes posterId along, so the share
     * panel can offer the rendered poster.
     */
    protected void updateShareInfoWithTitle(String title, String categoryName, String broadcastImg, String shareLinks,
                                            String defaultShareLinks, String shareId,
                                            Api_WEBCAST_AppShareInfo appShareInfo, String anchorNick,
                                            String posterId) {
        String shareContent = "";
        String shareTitle;
        if (isLiveShow()) {
            if (!ShowSettings.getInstance().hasNickName()) {
                shareContent = getResources().getString(R.string.default_user_nick_name) + ServiceManager.get().getUserInfoService().getUserId();
            }
            if (!TextUtils.isEmpty(NickNameUtils.getNickName(getApplicationContext()))) {
                shareContent = NickNameUtils.getNickName(getApplicationContext());
            }
            shareTitle = shareContent + getResources().getString(R.string.ls_webcast_share_invite) + anchorNick + getString(R.string.ls_webcast_share_have_a_look);
            if (TextUtils.isEmpty(categoryName)) {
                shareContent = String.format(getResources().getString(R.string.ls_padoctor_webcast_str),
                        ServiceManager.get().getBuildConfigService().getBaseName(this));
            } else {
                shareContent = getResources().getString(R.string.ls_share_live_title) + categoryName;
            }
        } else {
            shareTitle = TextUtils.isEmpty(title) ? null : title;
            if (!TextUtils.isEmpty(categoryName) || !TextUtils.isEmpty(shareId)) {
                String prefix = TextUtils.isEmpty(broadcastImg) ? "" : categoryName;
                prefix += (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(shareId)) ? "-" : "";
                shareContent = prefix + ((!TextUtils.isEmpty(shareId)) ? shareId : shareContent);
            }

        }
        shareHelper.setShareDataWithPoster(shareTitle, shareContent, broadcastImg, shareLinks, defaultShareLinks, appShareInfo, "", posterId);
    }

    /**
     * The first call creates the buy data manager, service and manager for the current room and
     * timesCode. Later calls from onNewIntent keep those objects, reset the buy manager and bind
     * it to the freshly found frames.
     */
    private void initBuyManagers() {
        if (buyManager == null) {
            hintBarLayout = getHintBarFrame();
            buyDataManager = new BuyDataManager(getThat());
            buyDataManager.setRoomId(roomId);
            buyService = new BuyService(getThat());
            buyService.setRoomInfo(roomId, timeCode);
            buyManager = new BuyManager(getThat(), this, buyDataManager, buyService);
            buyFrame = getBuyFrame();
            buyManager.setBuyFrame(buyFrame);
            buyManager.setHintBarFrame(hintBarLayout);
        } else {
            hintBarLayout = getHintBarFrame();
            buyFrame = getBuyFrame();
            buyManager.reset();
            buyManager.setHintBarFrame(hintBarLayout);
            buyManager.setBuyFrame(buyFrame);
        }
    }

    /**
     * totalCoins is the server's running total. Example: total 120 and local 100 adds 20 with
     * animation. Total 90 gives -10, which addLikes ignores.
     */
    @Override
    public void onCoins(long totalCoins) {
        long coins = totalCoins - thumbsUpCount;
        addLikes(coins);
    }

    @Override
    public void onBroadcastContent(String content) {
        if (broadcastTopView != null && !TextUtils.isEmpty(content)) {
            broadcastTopView.setContent(content);
        }
    }

    @Override
    public void onShopping(ChatShopping snippet) {
        if (adManager != null) {
            adManager.showShopping(snippet);
        }
    }

    /**
     * Buy notices that arrive while the activity is stopped are dropped, not queued.
     */
    @Override
    public void onBuyInfo(@NonNull BuyInfo buy) {
        if (stopped) {
            return;
        }
        if (buyManager != null) {
            buyManager.showBuyInfo(buy);
        }
    }

    /**
     * The snippet is stamped with the current timesCode and room id before the buy manager shows
     * it.
     */
    @Override
    public void onChatShopping(ChatShopping chatShopping) {
        if (chatShopping != null) {
            chatShopping._timecode = timeCode;
            chatShopping._roomId = roomId;
            if (buyManager != null) {
                buyManager.showChatShopping(chatShopping);
            }
        }
    }

    /**
     * Sends a batch of likes for the current timesCode. The server's count is accepted only when
     * it is higher than the local one, so a lagging response never lowers the number on screen.
     */
    private void reportCoins(long pendingLikes) {
        if (anchorUserId <= 0 || broadcastVo == null) {
            return;
        }
        ShowRequestService.reportThumbsUp(getThat(), broadcastVo.timesCode, anchorUserId, pendingLikes, 40, new NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult>() {
            @Override
            public void onComplete(boolean isSuccess, Api_HLINTERACT_DoInteractResult data, int errorCode, String message) {
                if (isSuccess && data != null) {
                    // With a local count of 0 the server value is shown directly without
                    // animation. Otherwise only the difference is animated: local 50 and server 58
                    // gives addLikes(8).
                    if (data.actionNum > thumbsUpCount) {
                        if (0 == thumbsUpCount) {
                            thumbsUpCount = data.actionNum;
                            updateLikeCount(thumbsUpCount);
                        } else {
                            long sub = data.actionNum - thumbsUpCount;
                            addLikes(sub);
                        }
                    }
                    // Subtracts the amount this request sent, not everything that is pending, and
                    // never goes below zero.
                    PhoneLiveActivity.this.pendingLikes = Math.max(PhoneLiveActivity.this.pendingLikes - pendingLikes, 0);
                }
            }

            @Override
            public void onInernError(int errorCode, String message) {
            }
        });
    }

    /**
     * 加载初始播放地址，仅在 wifi 网络下执行
     */
    private void loadStartUrl(Intent intent) {
        // updateNetworkStatus returns 1 for wifi here. On any other network the intent URL is
        // skipped and playback waits for applyBroadcast.
        int networkType = updateNetworkStatus();
        if (networkType != 1) {
            LogUtil.i("PhoneLiveActivity", "it's not wifi network. so not initStartUrl");
            return;
        }
        // playUrl is set from the intent before playback, so playLiveUrl can later recognize the
        // same stream and avoid a restart.
        playUrl = intent.getStringExtra("extras_video_url");
        String ccRoomID = intent.getStringExtra("extras_ccroomid");
        String timesCode = intent.getStringExtra("extras_times_code");
        long vendor = 0;
        try {

            // A missing or non-numeric vendor extra leaves vendor at 0.
            vendor = Long.parseLong(intent.getStringExtra("extras_vendor"));
        } catch (Exception e) {
            LogUtil.e("PhoneLiveActivity", "[phoneliveactivity]initstarturl, vendor is invalid");
        }
        LogUtil.e("PhoneLiveActivity", "data from intent : url = " + playUrl + "ccRoomID = " + ccRoomID
                + "timescode =" + timesCode + "vendor = " + vendor);
        if (!TextUtils.isEmpty(playUrl)) {
            // The intent URL is played only for live shows, and always as LIVE.
            if (isLiveShow()) {
                startPlay(playUrl, ccRoomID, "", timesCode, vendor, LiveShowUtils.ShowType.LIVE);
            }
        }
    }

    /**
     * Binds the bottom bar, hides gift and share for logged-out users, and creates the share panel
     * once. It also sets up the remind views and the share receiver. It requires rl_ui_bottom from
     * initContentViews, otherwise it returns early.
     */
    private void initBottomUi() {

        if (bottomUiLayout == null) {
            return;
        }
        bottomUiView = (LSUIBottomViewNew) bottomUiLayout.findViewById(R.id.rl_ui_icon);
        bottomUiView.setOnUIBottomListener(bottomListener);
        if (!isLoggedIn()) {
            bottomUiView.setGiftIconVisibility(View.GONE);
            bottomUiView.setShareVisibility(View.INVISIBLE);
        }
        // Hook for subclasses that runs after the bottom listener is set and before the share
        // panel exists. It is empty here.
        onBottomHook();
        if (shareHelper == null) {
            shareHelper = new SharePanel(getThat());
        }
        initRemindView();
        registerShareReceiver();
    }

    protected void onBottomHook() {

    }

    @Override
    protected void onShareSuccess() {

    }

    private void reportTaskEvent() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("anchorUserId", anchorUserId);
            params.put("roomId", roomId);
            params.put("timesCode", timeCode);
            track(params, "app.studio.task_button.1");
        } catch (Exception e) {
        }
    }

    /**
     * Tracks the explain-good exposure with its SPU id. The same params are handed to the small
     * explain card for the events it records itself.
     */
    private void reportGoodsEvent(long spuId) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("anchorUserId", anchorUserId);
            params.put("roomId", roomId);
            params.put("timesCode", timeCode);
            params.put("SPUID", spuId);
            track(params, "app.studio.introducing_goods-goods.1");
            explainSmallView.setEventMap(params);
        } catch (Exception e) {
        }
    }

    /**
     * Example: url "x.flv" with start 125000 ms gives "x.flv?wsStart=125", since the offset is
     * sent in whole seconds. An empty url or a start of 0 or below gives null, and callers treat
     * null as "nothing to play".
     */
    private String buildExplainUrl(String url, long start) {
        String result = null;
        if (!TextUtils.isEmpty(url) && start > 0) {
            result = url + "?wsStart=" + (int) (start / 1000);
        }
        return result;
    }

    /**
     * 初始化直播引导提醒框
     */
    private void initRemindView() {
        // The remind manager and its listener are created once. Each call rebinds the text and
        // goods views, because onNewIntent recreates the layout.
        if (remindManager == null) {
            remindManager = new LiveShowOperationHelper(this, getThat());
            remindManager.setListener(new LiveShowOperationHelper.RemindListener() {
                @Override
                public void onRemindClick(long roomId, int recordId, String timeCode) {
                    // When getNetworkState reports -2 the tap is ignored.
                    if (NetworkUtils.getNetworkState(getThat()) == -2) {
                        return;
                    }

                    // Opening the shopping sheet cancels any pending follow prompt (message 2).
                    onFullScreenRequested();
                    ShoppingUtils.showShopping(getThat(), PhoneLiveActivity.this.roomId, PhoneLiveActivity.this.timeCode, getPageSource(),
                            1, videoId, broadcastVo != null ? broadcastVo.id : 0L, anchorUserId, "zbgw");
                }


                @Override
                public void onRemindExpose() {
                    HashMap<String, Object> eventMap = new HashMap<String, Object>();
                    if (broadcastGoodsView != null) {
                        eventMap.put("spuid", broadcastGoodsView.getGoodId());
                        eventMap.put("adid", "LV018");
                        makeEvent("pajk_app_shopping_guide_exposure", "直播购物引导-曝光", eventMap, "live_broadcast.studio.live_shopping_guide.0");
                    }
                }

                @Override
                public void makeEvent(String event, String ext, Map<String, Object> params, String spm) {
                    PhoneLiveActivity.this.makeEvent(event, ext, params, spm);
                }
            });
        }
        shoppingRemindText = (TextView) findViewById(R.id.tv_shopping_remind);
        goodRemindLayout = (FrameLayout) findViewById(R.id.fl_good_remind);
        // The goods view is reused across intents. It is first removed from its old parent,
        // because a view with a parent cannot be added to another ViewGroup.
        if (broadcastGoodsView == null) {
            broadcastGoodsView = new BroadcastGoodsView(getThat());
            goodRemindLayout.removeAllViews();
            goodRemindLayout.addView(broadcastGoodsView);
        } else {
            ViewGroup parentView = (ViewGroup) broadcastGoodsView.getParent();
            if (parentView != null) {
                parentView.removeAllViews();
            }
            goodRemindLayout.removeAllViews();
            goodRemindLayout.addView(broadcastGoodsView);
        }
        remindManager.setRemindTextView(shoppingRemindText);
        remindManager.setRemindGoodView(goodRemindLayout);
        remindManager.init();
        remindManager.setRemindType(1);// 默认展示直播商品提醒框
    }

    /**
     * The loading backdrop follows the layout mode, with one drawable for pcMode and one for the
     * phone layout.
     */
    private void updateBackground() {
        RelativeLayout buffRL = loadingLayout;
        if (buffRL != null) {
            buffRL.setBackgroundResource(pcMode ? R.drawable.mp_bg : R.drawable.mp_phone_bg);
        }
    }

    /**
     * 加载房间数据
     */
    private void loadData() {
        // Fetches the full broadcast for the room and timesCode. Success goes to applyBroadcast
        // and failure to onLoadError.
        LogUtil.w("LiveTrace", "PhoneLiveActivity loadData()");
        LogUtil.w("LiveTrace", "PhoneLiveActivity getBroadcastByRoomId()");
        // A second call for the same room while a request is still in flight is dropped. A call
        // after onNewIntent changed roomId passes.
        if (loadingRoomId > 0 && loadingRoomId == roomId) {
            LogUtil.w("LiveTrace", "PhoneLiveActivity loadData() isLoading return");
            return;
        }
        loadingRoomId = roomId;
        ShowRequestService.getBroadcast(getThat(), roomId, timeCode,
                new NetworkService.OnResponseListener<BroadcastVO>() {
                    @Override
                    public void onComplete(boolean b, BroadcastVO broadcastVO, int errorCode, String msg) {
                        loadingRoomId = -1;
                        if (errorCode == 0) {
                            LogUtil.w("LiveTrace", "PhoneLiveActivity getBroadcastByRoomId() ok");
                            applyBroadcast(broadcastVO);
                        } else {
                            onLoadError(errorCode);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String msg) {
                        loadingRoomId = -1;
                        onLoadError(errorCode);
                    }
                });
    }

    /**
     * 重新拉取房间数据，只用于刷新讲解商品
     */
    private void loadDataForExplain() {
        // Fetches the broadcast again but uses only its explain good. It shows that good when
        // isExplainChanged allows, and ignores failures.
        LogUtil.w("LiveTrace", "PhoneLiveActivity loadDataForExplain()");
        ShowRequestService.getBroadcast(getThat(), roomId, timeCode,
                new NetworkService.OnResponseListener<BroadcastVO>() {
                    @Override
                    public void onComplete(boolean b, BroadcastVO broadcastVO, int errorCode, String msg) {
                        loadingRoomId = -1;
                        if (errorCode == 0) {
                            LogUtil.w("LiveTrace", "PhoneLiveActivity getBroadcastByRoomId() ok");
                            if (broadcastVO != null) {
                                Api_WEBCAST_ExplainGoodVO explainGood = broadcastVO.explainGood;
                                if (explainGood != null && isExplainChanged(explainGood)) {
                                    showExplain(broadcastVO.explainGood);
                                }
                            }
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String msg) {
                    }
                });
    }

    /**
     * Applies a fetched broadcast in this order: goods remind, operation entry, end-of-broadcast
     * handling, layout, follow and ranking info, share data, playback, task icon, chat, poster,
     * welfare, explain card, guest badge, one-time timers, buy positions and polling. Several
     * steps assume the remind manager, top bar and bottom bar from initLiveRoomViews already
     * exist.
     */
    public void applyBroadcast(BroadcastVO broadcastVO) {
        // A null body shows error view 1004. Its click calls hideLoading, which runs loadData
        // again.
        if (broadcastVO == null) {
            showErrorByCode(1004, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PhoneLiveActivity.class);
                    hideNetErrorView();
                    hideLoading();
                }
            });
            return;
        }
        // For position type 10 the remind box advertises the first broadcast good. Any other type
        // clears the remind goods.
        if (10 == broadcastVO.positionType) {
            updateGoodsRemind(broadcastVO.broadcastGoodsVOList);
        } else {
            remindManager.setRemindGoodsVO(null);
        }
        // While the small explain card is on screen, the remind box is suppressed so the two do
        // not overlap.
        if (broadcastVO.explainGood != null) {
            if (explainSmallView != null && explainSmallView.getIsShowed()) {
                if (remindManager != null) {
                    remindManager.setShowRemind(false);
                }
            }
        }
        // The operation entry is refreshed from the broadcast's position fields, with 10 passed as
        // the position id.
        updateOperation(10,
                broadcastVO.positionId, broadcastVO.positionType,
                broadcastVO.positionImg, broadcastVO.guideLanguage,
                broadcastVO.positionTargetUrl); // 活动广告信息

        // The broadcast is not in status 10. The anchor info is stored first so that the live-end
        // screen can show it.
        if (broadcastVO.status != 10) {
            // 结束、删除、预告
            this.anchorUserId = broadcastVO.anchorUserId;
            this.anchorNick = broadcastVO.anchorUserNick;
            this.anchorAvatar = broadcastVO.anchorUserAvatar;
            // 回放
            if (isVodRecord()
                    && broadcastVO.endTime > 0
                    && explainStartTime >= broadcastVO.endTime - 3000) {
                openLiveEnd(anchorUserId, anchorNick, anchorAvatar);
                String overMsg = getResources().getString(R.string.mc_status_preview_live_over);
                ToastUtil.makeText(getThat(), overMsg, Toast.LENGTH_SHORT).show();
                return;
            } else if (handleBroadcastFinish()) {
                String overMsg = getResources().getString(R.string.mc_status_preview_live_over);
                ToastUtil.makeText(getThat(), overMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            // After the first load, appBroadcast and streamVendor keep their earlier values, so a
            // later response cannot flip the layout mode or change the stream vendor mid-session.
            broadcastVO.appBroadcast = this.broadcastVo == null ? broadcastVO.appBroadcast : this.broadcastVo.appBroadcast;
            broadcastVO.streamVendor = this.broadcastVo == null ? broadcastVO.streamVendor : this.broadcastVo.streamVendor;
        }
        this.broadcastVo = broadcastVO;
        // A live-mode broadcast without a pull URL cannot play, so the room closes after a toast.
        if (TextUtils.isEmpty(broadcastVO.pullFlvUrl) && isLiveMode()) {
            ToastUtil.makeText(getThat(),
                    getResources().getString(R.string.live_show_invaild_url),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Layout is applied before playback because it may switch to pcMode and change the video
        // surface.
        applyBroadcastLayout(broadcastVO);

        String followStatus = "";

        if (!TextUtils.isEmpty(broadcastVO.currentUserFollowStatus)) {
            followStatus = broadcastVO.currentUserFollowStatus;
        }
        updateFollowFlag(followStatus);

        anchorUserId = broadcastVO.anchorUserId;

        setShowInfo(showType, broadcastVO.watcherNumStr, broadcastVO.currentUserFollowStatus, broadcastVO.title);

        updateRankingInfo(broadcastVO.anchorUserAvatar, broadcastVO.level,
                broadcastVO.anchorUserNick, NumberFormatUtils.formatCount(getThat(), broadcastVO.followerNum),
                broadcastVO.contributionValue, broadcastVO.watcherNumStr);
        if (isLoggedIn()) {
            updateShareInfo(broadcastVO.title, broadcastVO.categoryName, broadcastVO.broadcastImg,
                    broadcastVO.shareLinks, broadcastVO.defaultShareLinks,
                    "", broadcastVO.appShareInfo, broadcastVO.anchorUserNick);
        }
        // A vendor of 0 is reported as invalid video info and no playback starts. In replay mode a
        // valid vendor also starts nothing here.
        if (broadcastVO.streamVendor != 0) {
            if (isLiveMode()) {
                playLiveUrl(broadcastVO.pullFlvUrl, broadcastVO.ccRoomId,
                        "", broadcastVO.timesCode,
                        broadcastVO.streamVendor, LiveShowUtils.ShowType.LIVE);
            }
        } else {
            LogUtil.e("PhoneLiveActivity", "init cc sdk");
            sendOpenFailedMessage(getResources().getString(R.string.ls_error_invalid_video_info));
        }

        if (isLoggedIn()) {
            updateFollowState(NumberFormatUtils.formatCount(getThat(), broadcastVO.followerNum), followStatus, anchorUserId);
            // The task entry icon appears only when the broadcast supplies one. Showing it also
            // tracks its exposure.
            if (taskEntryImage != null) {
                if (!TextUtils.isEmpty(broadcastVO.taskIcon)) {
                    int sizeImgTask = this.getThat().getResources().getDimensionPixelSize(R.dimen.pajk_live_task_entry_icon_size);
                    ServiceManager.get().getImageService().displayImage(this.getThat(), taskEntryImage,
                            broadcastVO.taskIcon, sizeImgTask + "x" + sizeImgTask, R.drawable.ls_task_entry_img);
                    taskEntryImage.setVisibility(View.VISIBLE);
                    reportTaskEvent();
                } else {
                    taskEntryImage.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Room chat is joined only for status 10 broadcasts, with the room id and the broadcast
        // just stored.
        if (chatFragment != null && broadcastVO.status == 10) {
            LogUtil.w("LiveTrace", "PhoneLiveActivity initRoomChatInfo:" + roomId
                    + " mBroadcastVO.roomId:" + broadcastVo.roomId);
            chatFragment.initChatInfo(this.roomId, broadcastVo);
        }

        // A poster is prepared only when the share info carries a wxParam. That value becomes the
        // poster's link.
        if (posterView != null && isLoggedIn()) {
            Api_WEBCAST_AppShareInfo shareInfo = broadcastVo.appShareInfo;
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.wxParam)) {
                ShareImageData imageData = new ShareImageData();
                imageData.avatarUrl = broadcastVo.anchorUserAvatar;
                imageData.nickname = broadcastVo.anchorUserNick;
                imageData.coverUrl = broadcastVo.broadcastImg;
                imageData.title = broadcastVo.title;
                imageData.linkUrl = broadcastVo.appShareInfo.wxParam;
                posterView.setData(imageData);
            }
        }

        if (broadcastVO.roomActivityResult != null) {
            handleWelfareActivity(broadcastVO.roomActivityResult);
        }
        // The explain card is shown only while not stopped and when isExplainChanged does not
        // report the good as already tapped. showExplain also returns early in replay mode.
        if (isExplainChanged(broadcastVO.explainGood) && !stopped) {
            showExplain(broadcastVO.explainGood);
        }
        // Connect status 1 with a guest id shows the guest badge on load, without waiting for the
        // first refresh.
        if (broadcastVO.onConnectStatus == 1) {
            if (broadcastVO.guestAnchorId > 0) {
                showGuestInfo(broadcastVO.guestAnchorId, broadcastVO.guestAnchorAvatar, broadcastVO.guestAnchorNick, broadcastVO.guestFansNum);
                guestAnchorId = broadcastVO.guestAnchorId;
            }
        }
        // Runs once per activity instance and only for logged-in users. followAlertDuration is in
        // seconds, so 30 schedules message 2 after 30000 ms. A positive reqBoxInterval starts the
        // play-time box timer.
        if (initCount == 0) {
            if (isLoggedIn()) {
                if (!followed && broadcastVo.followAlertDuration > 0) {
                    handler.sendEmptyMessageDelayed(2, broadcastVo.followAlertDuration * 1000);
                }
                if (broadcastVo.reqBoxInterval > 0) {
                    pageStartTime = System.currentTimeMillis();
                    boxPending = true;
                    handler.postDelayed(reqBoxRunnable, 1000L);
                }
            }
            initCount++;
        }
        updateBuyPositions(broadcastVo.positionVOList);
        // Every apply schedules a refresh one minute later. After that, scheduleRefreshPolling
        // keeps a single message 3 pending.
        handler.sendEmptyMessageDelayed(3, 60 * 1000L);
    }

    /**
     * Updates the top bar's anchor block, then reports an exposure of the ranking entry with room,
     * timesCode, page source and channel. Failures in that report are swallowed.
     */
    private void updateRankingInfo(String avatar, String level, String nick, String fansNum,
                                   String contribution, String watcherNum) {
        topUiView.updateUserInfo(avatar, level, nick, fansNum, contribution, watcherNum, watchCountText());
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomId", roomId);
            if (broadcastVo != null) {
                params.put("broadcastVenue", broadcastVo.timesCode);
            }
            params.put("source", pageSource);
            params.put("channel", "pajk");
            ServiceManager.get().getAnalysisService()
                    .onExposureBatchEvent("", "", params, "native.studio.invitation_ranking.0");
        } catch (Exception e) {
        }
    }

    /**
     * The activity part is passed to the welfare manager, which must already exist from
     * initWelfare. The entrance part is shown only when it converts to non-null and the user is
     * logged in.
     */
    private void handleWelfareActivity(@NonNull RoomActivityResult result) {
        welfareManager.showWelfareActivity(WelfareActivityInfo.to(result));
        WelfareEntranceInfo entranceInfo = WelfareEntranceInfo.to(result);
        if (entranceInfo != null && isLoggedIn()) {
            welfareManager.showWelfareEntrance(entranceInfo);
        }
    }

    private void updateBuyPositions(List<PositionVo> positionVOList) {
        if (adManager != null) {
            adManager.updatePositions(positionVOList);
        }
    }

    /**
     * Only the first goods entry is used. A click tracks the event, hides the remind box and opens
     * the goods URL through the scheme service. The click does nothing without a URL or a network.
     */
    private void updateGoodsRemind(final List<Api_WEBCAST_BroadcastGoodsVO> goodVOList) {
        if (goodVOList != null && goodVOList.size() > 0) {
            final Api_WEBCAST_BroadcastGoodsVO good = goodVOList.get(0);
            broadcastGoodsView.setImage(good.goodsPic);
            broadcastGoodsView.setDesc(good.goodsName);
            broadcastGoodsView.setPrice(good.sellPrice);
            broadcastGoodsView.setGoodId(good.goodsId);
            broadcastGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PhoneLiveActivity.class);
                    if (good == null || TextUtils.isEmpty(good.goodsUrl)) {
                        return;
                    }

                    if (NetworkUtils.getNetworkState(getThat()) == -2) {
                        return;
                    }

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("spuid", broadcastGoodsView.getGoodId());
                    params.put("adid", "LV018");
                    makeEvent("pajk_app_shopping_guide_click", "直播购物引导-点击", params,
                            "live_broadcast.studio.live_shopping_guide.0");
                    remindManager.hideRemind();
                    ServiceManager.get().getSchemeService().operateScheme(getThat(), good.goodsUrl);
                }
            });
            remindManager.setRemindGoodsVO(good);
        } else {
            remindManager.setRemindGoodsVO(null);
        }
    }

    /**
     * Decides whether the remind box may show before checking the operation. It is hidden in
     * replay mode while the explained-goods card is visible, and hidden in live mode while the
     * small explain card is showing. Otherwise it is allowed. Both later branches call
     * remindManager without a null check, so it must already exist from initRemindView.
     */
    @Override
    public void updateOperation(int positionId, long activityId,
                                int actionType, String actionName,
                                String actionImg, String actionUrl) {
        if (!isLiveMode() && explainedItemView != null && explainedItemView.getVisibility() == View.VISIBLE
                && remindManager != null) {
            remindManager.setShowRemind(false);
        } else if (isLiveMode()) {
            if (explainSmallView != null && explainSmallView.getIsShowed()) {
                remindManager.setShowRemind(false);
            } else {
                remindManager.setShowRemind(true);
            }
        } else {
            remindManager.setShowRemind(true);
        }

        if (remindManager != null) {
            bottomUiView.setOperationIcon(remindManager);
            // 判断引导语、文字提醒框和商品提醒是否展示
            if (remindManager.checkOperation(positionId, activityId, actionType, actionName,
                    actionImg, actionUrl)) {
                // A passing check shows both the operation icon and the guide text. A failing
                // check hides only the icon.
                bottomUiView.showOperation();
                remindManager.showGuide();

            } else {
                bottomUiView.hideOperation();
            }
        }
    }

    /**
     * 注册分享点击的本地广播
     */
    private void registerShareReceiver() {
        // Registers on the application context and keeps receiverRegistered in step, so
        // unregisterShareReceiver in onDestroy removes exactly the registration made here.
        try {
            if (!receiverRegistered) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
                if (manager != null) {
                    manager.registerReceiver(shareReceiver, new IntentFilter(ShareConstants.ACTION_SHARE_CLICK));
                    receiverRegistered = true;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles room chat control messages. Only type 2 messages for the fragment's current
     * roomChatId are processed. message.message must be a MessageDd, because it is cast before the
     * type is checked.
     */
    public void onRoomChatMessage(final GroupChatMessage message) {
        if (message == null) {
            return;
        }

        LogUtil.e("PhoneLiveActivity", "RoomChatMessage");
        MessageDd messageContent = (MessageDd) message.message;
        if (message.type == 2) {
            ChatFragmentBase chatFrag = chatFragment;
            if (chatFrag == null) return;
            if (messageContent.chatId != chatFrag.roomChatId) {
                return;
            }
            switch (messageContent.msgType) {
                case MessageSubType.Control.LS_CHAT_KICK:
                case MessageSubType.Control.LS_ROOM_FORBID:
                case MessageSubType.Control.LS_LIVE_FINISH:
                    // 20008 倒计时之后关闭所有连接
                    handleRoomMessage(messageContent);
                    break;
                // The live-start message updates timeCode, set to an empty string when missing,
                // before playback restarts with the current playUrl. A payload that fails to parse
                // keeps the old timeCode.
                case MessageSubType.Control.LS_LIVE_START:
                    try {
                        LiveShowPlayMsg msg = new Gson().fromJson(((MessageDd) message.message).getMsgText(), LiveShowPlayMsg.class);
                        timeCode = msg.timesCode != null ? msg.timesCode : "";
                    } catch (Exception ex) {
                    }
                    onLiveStart(playUrl);
                    break;
                case MessageSubType.Control.LS_GIFT:
                    handleChatGift(messageContent.msgText);
                    break;
                default:
                    try {
                        // 运营配置的消息，跳转操作
                        if (messageContent.msgType == 20025) {
                            // Gson turns an untyped JSON object field into a LinkedTreeMap, so
                            // extInfo is read as a map. The target is opened only for msgType 2
                            // with subType 2 and a non-empty targetURL.
                            RoomNotifyDTO roomNotifyDTO = new Gson().fromJson(messageContent.getMsgText(), RoomNotifyDTO.class);
                            if (roomNotifyDTO != null && roomNotifyDTO.extInfo != null && roomNotifyDTO.extInfo instanceof LinkedTreeMap) {
                                String targetUrl = (String) ((LinkedTreeMap) roomNotifyDTO.extInfo).get("targetURL");
                                if (roomNotifyDTO.msgType == 2 && roomNotifyDTO.subType == 2 && !TextUtils.isEmpty(targetUrl)) {
                                    ServiceManager.get().getSchemeService().operateScheme(getThat(), targetUrl);
                                }
                            }
                        } else if (messageContent.msgType == MessageSubType.Control.LS_LIAN_MAI) {
                            // 连麦
                            if (TextUtils.isEmpty(messageContent.msgText)) {
                                LogUtil.e("PhoneLiveActivity", "lianmai empty msg");
                                return;
                            }
                            // Co-host messages: msgType 4 starts a connection and msgType 5 ends
                            // it.
                            ImMsgContent imContent = new Gson().fromJson(messageContent.msgText, ImMsgContent.class);
                            if (imContent != null) {
                                // The guest is whichever side is not this room's anchor. Its fan
                                // count starts at "0", and sending message 3 triggers an immediate
                                // refresh that fills in the real numbers and re-arms polling.
                                if (imContent.msgType == 4) {
                                    if (imContent.fromAnchorId == anchorUserId) {
                                        showGuestInfo(imContent.toAnchorId, imContent.toAnchorAvatar, imContent.toAnchorNick, "0");
                                        guestAnchorId = imContent.toAnchorId;
                                    } else {
                                        showGuestInfo(imContent.fromAnchorId, imContent.fromAnchorAvatar, imContent.fromAnchorNick, "0");
                                        guestAnchorId = imContent.fromAnchorId;
                                    }
                                    handler.sendEmptyMessage(3);
                                } else if (imContent.msgType == 5) {
                                    // 连麦结束
                                    guestAnchorId = 0;
                                    guestSyncCount = 0;
                                    hideGuestInfo();
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
            }
        }

    }

    /**
     * Forbid and kick messages show their string and close the room. A finish message first takes
     * room id, timesCode and anchor nickname from its payload for the live-end screen. It then
     * calls handleBroadcastFinish and returns without finish(), so in replay mode the room stays
     * open.
     */
    private void handleRoomMessage(MessageDd messageDd) {
        boolean isFinish = true;
        if (messageDd.msgType == MessageSubType.Control.LS_ROOM_FORBID) {
            String banMsg = getResources().getString(R.string.mc_status_kick_by_ban);
            ToastUtil.makeText(getThat(), banMsg, Toast.LENGTH_SHORT).show();
        } else if (messageDd.msgType == MessageSubType.Control.LS_CHAT_KICK) {
            String banMsg = getResources().getString(R.string.ls_error_msg_kick);
            ToastUtil.makeText(getThat(), banMsg, Toast.LENGTH_SHORT).show();
        } else if (messageDd.msgType == MessageSubType.Control.LS_LIVE_FINISH) {
            // 结束倒计时
            try {
                LiveShowPlayMsg liveShowPlayMsg = new Gson().fromJson(messageDd.getMsgText(), LiveShowPlayMsg.class);
                if (!TextUtils.isEmpty(liveShowPlayMsg.roomId)) {
                    roomId = Long.parseLong(liveShowPlayMsg.roomId);
                }
                if (!TextUtils.isEmpty(liveShowPlayMsg.timesCode)) {
                    timeCode = liveShowPlayMsg.timesCode;
                }
                anchorNick = liveShowPlayMsg.anchorNick;

            } catch (Exception ex) {
            }
            isFinish = handleBroadcastFinish();
            if (isFinish) {
                String overMsgKick = getResources().getString(R.string.ls_phone_over_msg_kick);
                ToastUtil.makeText(getThat(), overMsgKick, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        finish();
    }

    /**
     * Two intents refer to the same room only when the room ids are positive and equal and the
     * timesCodes are non-empty and equal, with case ignored. A missing timesCode always counts as
     * a different room.
     */
    private boolean isSameRoom(Intent intent) {

        boolean isSameRoom = false;
        if (intent == null) {
            return false;
        }
        long newRoomId = intent.getLongExtra("extras_room_id", 0L);
        String newTimesCode = intent.getStringExtra("extras_times_code");
        if (newRoomId > 0 && newRoomId == this.roomId) {
            if (!TextUtils.isEmpty(newTimesCode) && newTimesCode.equalsIgnoreCase(this.timeCode)) {
                isSameRoom = true;
            }
        }
        return isSameRoom;
    }

    /**
     * 初始化直播头部
     */
    private void initTopUi() {
        // topUiView must already be bound by initContentViews. Only the close button asks for
        // confirmation. Nickname, ranking and follow taps act at once.
        topUiView.setOnUITopListener(new LSUITopView.TopListener() {
            @Override
            public void onCloseClick() {

                // Confirming tracks the close event, dismisses the dialog and calls onBackPressed.
                // The cancel action is null.
                confirmDialog = ConfirmDialogs.create(PhoneLiveActivity.this, getThat(),
                        getResources().getString(R.string.ls_phone_confirm_str),
                        getResources().getString(R.string.ls_phone_confirm_sure),
                        getResources().getString(R.string.ls_phone_confirm_cancel), new NoDoubleClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                makeEventWithSource("pajk_play_click_return", "点击-返回/关闭", "live_broadcast.studio.return.0");
                                if (confirmDialog != null && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                }
                                onBackPressed();
                            }
                        }, null);
                confirmDialog.show();
            }

            @Override
            public void onNickNameClick() {
                if (isLoggedIn()) {
                    makeEvent("pajk_play_anchor_info_click", "点击-主播信息");
                    requestUserPopup(anchorUserId);
                }
            }

            @Override
            public void onAttentionOrRankingClick() {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("roomId", PhoneLiveActivity.this.roomId);
                    params.put("broadcastVenue", timeCode);
                    params.put("source", pageSource);
                    params.put("channel", "pajk");
                    makeEvent("pajk_play_devote_list_click", "点击-贡献榜", params, "native.studio.invitation_ranking.0");
                } catch (Exception e) {
                }
                openRanking(getThat(), anchorUserId);
            }

            @Override
            public void onFollowClick() {
                // The follow button passes "UNFOLLOW", which followStatusToType maps to 1, and
                // that value is sent as the target status.
                followAnchor("UNFOLLOW", anchorUserId);
            }
        });
        animRootLayout = (RelativeLayout) findViewById(R.id.anim_root_layout);
    }

    /**
     * Opens the ranking list. For live shows it passes the room and timesCode. For other shows it
     * passes the video id. Nothing opens when getNetworkState reports -2.
     */
    public void openRanking(Context ctx, long anchorUserId) {
        if (NetworkUtils.getNetworkState(getThat()) == -2) {
            return;
        }
        RankingListParam rankingListParam = new RankingListParam();
        rankingListParam.anchorId = anchorUserId;
        rankingListParam.pageSource = pageSource;
        if (isLiveShow()) {
            rankingListParam.roomId = roomId;
            rankingListParam.videoId = 0L;
            rankingListParam.timesCode = timeCode;
        } else {
            rankingListParam.roomId = 0L;
            rankingListParam.videoId = videoId;
            rankingListParam.timesCode = "";
        }
        RankingListLauncher.startRankingList(ctx, rankingListParam);
    }

    /**
     * FOLLOW or BOTHFOLLOW, case ignored, give 2. Every other value, including null and UNFOLLOW,
     * gives 1.
     */
    public int followStatusToType(String followStatus) {
        if ("UNFOLLOW".equalsIgnoreCase(followStatus)) {
            return 1;
        }
        if (!"FOLLOW".equalsIgnoreCase(followStatus) && !"BOTHFOLLOW".equalsIgnoreCase(followStatus)) {
            return 1;
        }
        return 2;
    }

    /**
     * The request is sent only after a broadcast with a positive anchor id has loaded. The id in
     * the request is the parameter, not the broadcast's own anchor id.
     */
    final void followAnchor(String curFollowStatus, long anchorUserId) {
        int targetStatus = followStatusToType(curFollowStatus);
        if (broadcastVo != null && broadcastVo.anchorUserId > 0) {
            requestFollow(anchorUserId, targetStatus);
        }
    }

    /**
     * On success the follow dialog, title and follow flag are updated. The fan count and the
     * top-bar follow button change only when the target is this room's anchor. Any error shows a
     * toast with the message for its error code.
     */
    private void requestFollow(long userId, int targetStatus) {
        ShowRequestService.follow(getThat(), userId, targetStatus, new NetworkService.OnResponseListener<AnchorFollowUserVO>() {
            @Override
            public void onComplete(boolean isSuccess, AnchorFollowUserVO data, int errorCode, String message) {
                if (errorCode == 0 && data != null) {
                    handleFollowResult(data);
                    if (data.targetId == anchorUserId) {
                        String fanNum = NumberFormatUtils.formatCount(getThat(), data.followNumber);
                        updateFollowState(fanNum, data.currentUserFollowStatus != null ? data.currentUserFollowStatus : "", anchorUserId);
                    }
                } else {
                    ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), errorCode),
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onInernError(int errorCode, String message) {
                ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), errorCode),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Updates the follow dialog's fan count and button from the result. If the timed follow prompt
     * is on screen, a success toast is shown and the prompt is hidden after 200 ms.
     */
    private void handleFollowResult(AnchorFollowUserVO data) {
        followDialog.updateFansAndAction(data.followNumber,
                followDialog.getFollowButtonText(data.currentUserFollowStatus),
                new AnchorFollowAction(this, data));
        if (data.currentUserFollowStatus != null) {
            setTitleText(data.currentUserFollowStatus);
            updateFollowFlag(data.currentUserFollowStatus);
        }
        if (followTimerDialog != null && followTimerDialog.getVisibility() == View.VISIBLE) {
            ToastUtil.makeText(getThat(), getString(R.string.follow_success), Toast.LENGTH_SHORT).show();
            followTimerDialog.postDelayed(new Runnable() {
                @Override
                public void run() {
                    followTimerDialog.setVisibility(View.GONE);
                }
            }, 200L);
        }
    }

    /**
     * Shows the small explain card, in live mode only. Clearing explainPending means the same good
     * can be shown again by a later broadcast. The remind box is hidden and shown again before the
     * card appears, and the card's exposure is tracked with its SPU id.
     */
    private void showExplain(Api_WEBCAST_ExplainGoodVO explainItem) {
        try {
            if (!isLiveMode()) {
                return;
            }
            if (explainItem == null) {
                return;
            }
            explainPending = false;
            if (remindManager != null) {
                remindManager.hideRemind();
                remindManager.showRemind();
            }
            if (explainSmallView != null) {
                explainSmallView.setData(explainItem);
                explainSmallView.show();
                reportGoodsEvent(explainItem.spuId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新粉丝数和关注按钮
     */
    private void updateFollowState(String fansString, String followStatus, long anchorId) {
        // followStatus must not be null, because a switch on a null String throws
        // NullPointerException. Callers pass an empty string instead. Unknown values, including
        // the empty string, leave the follow button unchanged.
        updateFansCount(fansString);

        switch (followStatus) {
            case "FOLLOW":
                topUiView.setFollowBtnGone(true);
                break;
            case "UNFOLLOW":
                topUiView.setFollowBtnGone(false);
                break;
            case "BOTHFOLLOW":
                topUiView.setFollowBtnGone(true);
                break;
            default:
                break;

        }
    }

    private void updateFansCount(String fansString) {
        topUiView.setFansNum(fansString);
    }

    /**
     * Fills and shows the profile popup, telling it whether the user is this room's anchor.
     * Showing it also cancels the pending follow prompt through onFullScreenRequested.
     */
    public void showUserPopup(long headerId, UserPopup4ClientVO data) {
        if (data != null) {
            followDialog.setVisibility(View.VISIBLE);
            LogUtil.e("PopupTrace--1111", "string :" + getResources().getString(R.string.ls_consult_health_id));
            LogUtil.e("PopupTrace--1111", "string 3:" + getThat().getResources().getString(R.string.ls_consult_health_id));
            LogUtil.e("PopupTrace--1111", "string 4:" + getThat().getString(R.string.ls_consult_health_id));
            followDialog.bind(data.userId == anchorUserId,
                    data.avatar,
                    isVerified(data.level),
                    data.nick,
                    getResources().getString(R.string.ls_consult_health_id) + data.userId,
                    getResources().getString(R.string.ls_consult_dialog_follow) + data.followNum,
                    getResources().getString(R.string.ls_consult_dialog_fans) + data.fansNum,
                    followDialog.getFollowButtonText(data.followStatus),
                    data.notice,
                    new ConsultFollowAction(this, data));
            onFullScreenRequested();
        }
    }

    /**
     * Only the level VERIFIED, with case ignored, marks a user as verified. null and any other
     * level do not.
     */
    public boolean isVerified(String level) {
        boolean isV = false;
        if ("VERIFIED".equalsIgnoreCase(level)) {
            isV = true;
        }
        return isV;
    }

    /**
     * Loads a user's popup data and shows it only for errorCode 0 with a body. Failures are
     * silent.
     */
    private void requestUserPopup(final long headId) {
        ShowRequestService.getUserPopup(getThat(), headId, new NetworkService.OnResponseListener<UserPopup4ClientVO>() {
            @Override
            public void onComplete(boolean isSuccess, UserPopup4ClientVO resp, int errorCode, String message) {
                if (errorCode == 0 && resp != null) {
                    showUserPopup(headId, resp);
                }
            }

            @Override
            public void onInernError(int errorCode, String message) {
            }
        });
    }

    /**
     * Reports the room state when playback stops. The result is ignored.
     */
    protected void requestRoomState() {
        ShowRequestService.reportRoomState(getThat(), roomId, new NetworkService.OnResponseListener<Api_BoolResp>() {
            @Override
            public void onComplete(boolean isSuccess, Api_BoolResp res, int errorCode, String message) {

            }

            @Override
            public void onInernError(int errorCode, String message) {
            }
        });
    }

    /**
     * Shows the timed follow prompt only when the user does not follow and the prompt is not
     * already visible. Following from it uses the same path as the top-bar follow button.
     */
    public void showFollowTimer(BroadcastVO broadcastVo) {
        if (broadcastVo == null) {
            return;
        }
        try {
            if (!followed && followTimerDialog != null
                    && followTimerDialog.getVisibility() != View.VISIBLE) {
                followTimerDialog.show(broadcastVo.anchorUserAvatar, broadcastVo.anchorUserNick,
                        getResources().getString(R.string.ls_consult_timer_dialog_fans) + " " + broadcastVo.followerNum,
                        new LSFollowTimerDialog.OnAttentionListener() {
                            @Override
                            public void onAttention() {
                                makeEvent("pajk_play_focus_click", "点击-关注主播");
                                followAnchor("UNFOLLOW", anchorUserId);
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void enableTitleBar() {
        // Only the network-error flag is set, so this screen gets no title bar.
        flags = BaseFragmentActivity.FLAG_NET_ERROR;
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.phone_live_show_live_layout);
    }

    @Override
    public BroadcastVO getBroadcastVo() {
        return broadcastVo;
    }

    /**
     * Binds the fixed views that the init methods depend on. Logged-out users lose the ranking
     * entry and the follow button.
     */
    @Override
    protected void initContentViews() {
        floatUiContainer = (RelativeLayout) findViewById(R.id.float_ui_container);
        topUiView = (LSUITopView) findViewById(R.id.rl_ui_top);
        if (!isLoggedIn()) {
            topUiView.setInviteRankingVisibility(View.GONE);
            topUiView.setFollowBtnGone(true);
        }
        bottomUiLayout = (RelativeLayout) findViewById(R.id.rl_ui_bottom);
        followDialog = (LSFollowDialog) findViewById(R.id.rl_dialog);
        followTimerDialog = (LSFollowTimerDialog) findViewById(R.id.rl_timer_dialog);
        couponDialog = (LSCouponDialog) findViewById(R.id.rl_coupon_dialog);
        chatFragmentFrame = (FrameLayout) findViewById(R.id.fl_chat_fragment);
    }

    @Override
    protected void initStatusViews() {
        super.initStatusViews();
        // The retry overlay exists only in the phone layout. In pcMode the base class handles
        // status views.
        if (!pcMode) {
            retryLayout = (RelativeLayout) floatUiContainer.findViewById(R.id.phone_retry_layout);
            retryImage = (ImageView) retryLayout.findViewById(R.id.phone_retry_image);
            retryContent = (TextView) retryLayout.findViewById(R.id.phone_retry_content);
            retryAnimation = AnimationUtils.loadAnimation(getThat(), R.anim.rotate_always);
            retryLayout.setOnClickListener(retryClickListener);
        }
    }

    @Override
    protected void initBaseView() {
        // In pcMode the base class builds its views. In the phone layout this method binds the
        // poster, broadcast banner, surface and guide views itself.
        if (pcMode) {
            super.initBaseView();
        } else {
            try {
                PosterView poster = (PosterView) findViewById(R.id.poster_view);
                posterView = poster;
                if (poster != null) {
                    poster.setListener(posterListener);
                }
            } catch (Exception ex) {
            }
            broadcastTopView = (LSBroadcastTopView) findViewById(R.id.broadcast_view);
            surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
            guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
            guideLayout.setOnClickListener(this);
            surfaceContainer.setLongClickable(true);
            surfaceContainer.setOnTouchListener(this);
            // The listener removes itself at the first layout with a non-zero size, whether or not
            // the network branch below runs. Video layout happens only while connected.
            surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (surfaceContainer.getHeight() != 0 && surfaceContainer.getWidth() != 0) {
                        surfaceContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (networkConnected) {
                        checkSizeChanged();
                        layoutVideoByAspect(videoScale);
                        videoView.setFixedSize(1, 0.0F, 540, 960, 0.0F);
                        layoutReady = true;
                    }
                }
            });
        }
    }

    /**
     * Every hideLoading also reloads the broadcast. loadData drops the call when a request for the
     * same room is already in flight.
     */
    @Override
    protected void hideLoading() {
        super.hideLoading();
        loadData();
    }

    /**
     * Returns 0 until a broadcast is loaded.
     */
    @Override
    protected long getUniqueId() {
        return broadcastVo != null ? broadcastVo.id : 0L;
    }

    @Override
    protected String getShowTypeName() {
        // "live" only for a live show in live mode. Explain replays report "vod".
        return isLiveMode() && isLiveShow() ? "live" : "vod";
    }

    @Override
    protected void initMediaController() {
        super.initMediaController();
        if (mediaController != null) {
            mediaController.hideControls();
        }
    }

    /**
     * A non-app broadcast moves the phone layout to pcMode once, using the landscape ratio and the
     * pc layout. App broadcasts keep the portrait ratio and hide the controller at once. pcMode
     * goes back to false only in onNewIntent.
     */
    public void applyBroadcastLayout(BroadcastVO broadcastVO) {
        if (!pcMode && !broadcastVO.appBroadcast) {
            pcMode = true;

            applyOrientationLayout();
            videoScale = LiveShowUtils.landscapeRatio;
            applyVideoLayout2();
            layoutVideoByAspect(LiveShowUtils.landscapeRatio);
            updateControllerState();
        }
        if (broadcastVO.appBroadcast) {
            videoScale = LiveShowUtils.portraitRatio;
            if (mediaController != null) {
                mediaController.hideControlsImmediately();
            }
        }
        updateLiveStatusView();
        updateBackground();
    }

    private void updateLiveStatusView() {
        // The full-screen button shows only in pcMode.
        View view = fullScreenView;
        if (view != null) {
            view.setVisibility(pcMode ? View.VISIBLE : View.GONE);
            fullScreenIcon.setImageDrawable(getResources().getDrawable(R.drawable.ls_live_full_screen_ic));
        }
    }

    /**
     * Landscape hides the top bar, the welfare layer and the floating UI, and portrait shows them.
     * Any other orientation value changes nothing.
     */
    public void applyOrientationLayout() {
        if (Configuration.ORIENTATION_LANDSCAPE == getThat().getResources().getConfiguration().orientation) {
            if (topUiView != null) {
                topUiView.setVisibility(View.GONE);
            }
            hideWelfareLayout();
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.GONE);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == getThat().getResources().getConfiguration().orientation) {
            if (topUiView != null) {
                topUiView.setVisibility(View.VISIBLE);
            }
            showWelfareLayout();
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void showStatus(int errorCode, LiveShowUtils.StatusType statusType) {
        // A swallowed loading status still updates statusType, so isRetryVisible stays accurate.
        if (handleLoadingStatus(errorCode, statusType)) {
            this.statusType = statusType;
            return;
        }
        if (pcMode) {
            super.showStatus(errorCode, statusType);
        } else if (null != loadingLayout && null != retryLayout) {
            if (statusView != null) {
                // errorCode is used as a View visibility value. View.GONE hides both the status
                // view and the retry overlay and clears the dim background. Any other value is
                // applied as is to whichever view the status type selects.
                if (View.GONE == errorCode) {
                    statusView.setVisibility(errorCode);
                    retryLayout.setVisibility(errorCode);
                    floatUiContainer.setBackgroundColor(Color.TRANSPARENT);
                    return;
                }
                hideBufferLoading();
                // Retry and disconnect use the dimmed retry overlay. Every other status uses the
                // plain status view on a transparent background.
                if (LiveShowUtils.StatusType.retry == statusType
                        || LiveShowUtils.StatusType.disconnect == statusType) {
                    floatUiContainer.setBackgroundColor(Color.parseColor("#66000000"));
                    retryLayout.setVisibility(errorCode);
                    statusView.setVisibility(View.GONE);
                } else {
                    floatUiContainer.setBackgroundColor(Color.TRANSPARENT);
                    retryLayout.setVisibility(View.GONE);
                    statusView.setVisibility(errorCode);
                }
                if (LiveShowUtils.StatusType.loading != statusType) {
                    statusTitle.setVisibility(View.VISIBLE);
                }
                if (LiveShowUtils.StatusType.loading == statusType) {
                    makeEvent("pajk_play_warn_buffer", "提示-缓冲");
                    statusTitle.setVisibility(View.GONE);
                    unshowLine.setVisibility(View.GONE);
                    statusContent.setVisibility(View.GONE);

                    showBufferLoadingAnim();

                } else if (LiveShowUtils.StatusType.retry == statusType) {
                    makeEvent("pajk_play_warn_buffer_fail", "提示-获取失败");
                    // The spin started by retryClickListener is stopped when the retry overlay
                    // comes back.
                    retryImage.clearAnimation();
                    retryContent.setText(getResources().getString(R.string.mc_status_retry_phone));
                } else if (LiveShowUtils.StatusType.pause == statusType) {
                    statusTitle.setText(getResources().getString(R.string.mc_status_pause));
                    unshowLine.setVisibility(View.VISIBLE);
                    statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.preview == statusType) {
                    statusTitle.setText(getResources().getString(R.string.mc_status_preview));
                    unshowLine.setVisibility(View.VISIBLE);
                    statusContent.setVisibility(View.VISIBLE);
                    statusContent.setText(String.format(getResources().getString(R.string.mc_status_preview_content), "12/25"));
                } else if (LiveShowUtils.StatusType.other == statusType) {
                    statusTitle.setText(getResources().getString(R.string.mc_status_preview));
                    unshowLine.setVisibility(View.VISIBLE);
                    statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.ban == statusType) {
                    statusTitle.setText(getResources().getString(R.string.mc_status_preview_ban));
                    unshowLine.setVisibility(View.GONE);
                    statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.stop == statusType) {
                    if (isLiveShow()) {
                        statusTitle.setText(getResources().getString(R.string.mc_status_preview));
                    } else {
                        statusTitle.setText(getResources().getString(R.string.mc_status_preview_replay_over));
                    }
                    unshowLine.setVisibility(View.GONE);
                    statusContent.setVisibility(View.GONE);
                } else if (LiveShowUtils.StatusType.disconnect == statusType) {
                    retryImage.clearAnimation();
                    retryContent.setText(getResources().getString(R.string.mc_status_disconnect));
                }
                // statusType is recorded last, because isRetryVisible and showExplainGood read it.
                this.statusType = statusType;
            }
        }
    }

    public void onLoadError(int requestCode) {
        hideBufferLoading();
        handleErrorCode(requestCode);
    }

    /**
     * 1: 聊天面板，2: 礼物面板，3: 分享
     */
    @Override
    public void switchPanel(final int panel, boolean show) {
        // For panel 1, show swaps the top bar, like counter, welfare layer and bottom bar for the
        // chat layout and input, and hide reverses that. For panel 2, show opens the gift layer
        // only when the chat input exists, and both directions collapse the chat layout. For panel
        // 3, show opens the share panel and sets sharing, and hide does nothing.
        switch (panel) {
            case 1:
                if (show) {
                    RelativeLayout rlTop = topUiView;
                    if (rlTop != null) {
                        rlTop.setVisibility(View.INVISIBLE);
                    }
                    FrameLayout llThumbsUpLayout = thumbsUpLayout;
                    if (llThumbsUpLayout != null) {
                        llThumbsUpLayout.setVisibility(View.INVISIBLE);
                    }
                    hideWelfareLayout();

                    RelativeLayout rlUiBottom = bottomUiView;
                    if (rlUiBottom != null) {
                        rlUiBottom.setVisibility(View.GONE);
                    }
                    LinearLayout chatLayout = getChatLayout();
                    if (chatLayout != null) {
                        chatLayout.setVisibility(View.VISIBLE);
                    }

                    ChatFragmentBase chatFrag = chatFragment;
                    if (chatFrag != null && chatFrag.chatBottomView != null) {
                        hideGiftLayer();
                        chatFragment.chatBottomView.show();
                    }
                } else {
                    ChatFragmentBase chatFrag = chatFragment;
                    if (chatFrag != null) {
                        ChatBottomView chatBottomView = chatFrag.chatBottomView;
                        if (chatBottomView != null) {
                            chatBottomView.hide();
                        }
                    }
                    LinearLayout chatLayout = getChatLayout();
                    if (chatLayout != null) {
                        chatLayout.setVisibility(View.GONE);
                    }

                    RelativeLayout rlTopUi = topUiView;
                    if (rlTopUi != null) {
                        rlTopUi.setVisibility(View.VISIBLE);
                    }
                    FrameLayout llThumbsUpLayout = thumbsUpLayout;
                    if (llThumbsUpLayout != null) {
                        llThumbsUpLayout.setVisibility(View.VISIBLE);
                    }
                    showWelfareLayout();

                    RelativeLayout rlUiBottom = bottomUiView;
                    if (rlUiBottom != null) {
                        rlUiBottom.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (show) {
                    ChatFragmentBase chatFrag = chatFragment;
                    if (chatFrag != null && chatFrag.chatBottomView != null) {
                        showGiftLayer();
                    }
                } else {
                    ChatFragmentBase chatFrag = chatFragment;
                    if (chatFrag != null) {
                        ChatBottomView chatBottomView = chatFrag.chatBottomView;
                        if (chatBottomView != null) {
                            chatBottomView.hide();
                        }
                    }
                }

                LinearLayout chatLayout = getChatLayout();
                if (chatLayout != null) {
                    chatLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (show) {
                    if (shareHelper != null) {
                        shareHelper.showPanel(null);
                        sharing = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The fullscreen window flag follows orientation and is set before super runs. Only pcMode
        // re-lays out the video and bars, because the phone layout is always portrait.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
        if (pcMode) {
            applyOrientation(landscape);
            applyOrientationLayoutLite();
        }
    }

    private void applyOrientation(boolean landscape) {
        updatePlayerState(landscape);
        applyVideoLayout2();
    }

    /**
     * Landscape centers the surface without margins. Portrait aligns it to the top under
     * videoTopMargin. In pcMode the height is the screen width divided by the aspect ratio, so a
     * ratio of 1.5 on a 1080 px wide screen gives 720 px. In the phone layout the surface fills
     * the parent.
     */
    public void applyVideoLayout2() {
        if (Configuration.ORIENTATION_LANDSCAPE == getThat().getResources().getConfiguration().orientation) {
            if (surfaceContainer != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceContainer.setLayoutParams(lp);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == getThat().getResources().getConfiguration().orientation) {
            if (surfaceContainer != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
                if (pcMode) {
                    float ratio = getAspectRatio();
                    // A ratio of about 0, meaning no video size is known yet, falls back to the
                    // landscape ratio to avoid dividing by zero.
                    if (ratio - 0 < 0.001) {
                        ratio = LiveShowUtils.landscapeRatio;
                    }
                    videoHeight = (int) (ScreenUtil.getScreenWidth(this) / ratio);
                    lp.height = videoHeight;
                } else {
                    videoHeight = ScreenUtil.getScreenHeight(this);
                    lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                lp.setMargins(0, videoTopMargin, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                surfaceContainer.setLayoutParams(lp);
                if (pcMode) {
                    int height = ScreenUtil.getScreenHeight(getThat());
                    int bottomIconTopMargin = getThat().getResources().getDimensionPixelSize(R.dimen.ls_bottom_icons_top_margin);
                    int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
                    LogUtil.d("", "hasNotchScreen : " + NotchUtils.hasNotchScreen(this));
                }
            }
        }
        // In pcMode the PhoneVideoView is flagged so it re-measures after this layout change.
        if (videoView != null && videoView instanceof PhoneVideoView) {
            if (pcMode) {
                ((PhoneVideoView) videoView).layoutPending = true;
            }
        }
    }

    /**
     * Same visibility switch as applyOrientationLayout but without the welfare layer.
     * onConfigurationChanged uses it in pcMode.
     */
    public void applyOrientationLayoutLite() {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (topUiView != null) {
                topUiView.setVisibility(View.GONE);
            }
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.GONE);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            if (topUiView != null) {
                topUiView.setVisibility(View.VISIBLE);
            }
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updatePlayerState(boolean landscape) {
        if (pcMode) {
            return;
        }
        boolean appScene = getAspectRatio() > 1.0F;
        if (!appScene && mediaController != null) {
            if (landscape && isLoggedIn()) {
                mediaController.setShareVisible(true);
            } else {
                mediaController.setShareVisible(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MediaPlayerBusinessType businessType = MediaPlayerBusinessType.TYPE_LIVE;
        // pcMode is read from the launch intent before super.onCreate, because the base class
        // builds its views according to it.
        pcMode = getThat().getIntent().getBooleanExtra("isHorizontal", false);
        videoTopMargin = (int) getThat().getResources().getDimension(R.dimen.pc_ls_video_top_margin);
        long extroomId = -1;
        // A saved room id above 0 restores show type, room and page source; otherwise they come
        // from the launching intent. They are set before super.onCreate and before initLiveRoomViews,
        // which uses roomId.
        if (null != savedInstanceState) {
            extroomId = savedInstanceState.getLong("extras_room_id", -1L);
        }
        if (extroomId > 0) {
            this.showType = LiveShowUtils.ShowType.valueOfEx(savedInstanceState.getString("show_type"));
            this.roomId = extroomId;
            this.pageSource = savedInstanceState.getString("page_source");

        } else {
            parseIntent(getProxyActivity().getIntent());
        }
        super.onCreate(savedInstanceState);
        // After the views exist, the intent's start URL is played when on wifi, and the
        // five-second like-report loop is started.
        initLiveRoomViews();
        loadStartUrl(getProxyActivity().getIntent());
        scheduleCoinReport();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match the ones onCreate reads back, so a recreated activity reopens the same
        // room, show type and page source.
        outState.putLong("extras_room_id", this.roomId);
        if (showType != null) {
            outState.putString("show_type", showType.toString());
        }
        if (!TextUtils.isEmpty(pageSource)) {
            outState.putString("page_source", pageSource);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequest() {
        // Sets the controller title from the room string. An error, an empty value or an internal
        // error sets "0".
        super.onRequest();
        ShowRequestService.getRoomString(getThat(), roomId, new NetworkService.OnResponseListener<StringResp>() {

            @Override
            public void onComplete(boolean isSuccess, StringResp stringResp, int errorCode, String message) {
                if (errorCode == 0 && stringResp != null && !TextUtils.isEmpty(stringResp.value)) {
                    setControllerTitle(stringResp.value);
                } else {
                    setControllerTitle("0");
                }
            }

            @Override
            public void onInernError(int internErrorCode, String errorMsg) {
                setControllerTitle("0");
            }
        });
    }

    /**
     * videoHeight is computed by applyVideoLayout2. videoTopMargin is read from a dimension in
     * onCreate and used as the surface's top margin in portrait.
     */
    private int videoHeight;
    private int videoTopMargin;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        getThat().setIntent(intent);
        // Without a floating window, the player is released when the room changes or while in live
        // mode, and the room state is reported. With one, the floating video is closed while
        // floatEnabled is true for that call only.
        if (!LSFloatVideoView.isFloatViewShowing()) {
            if (!isSameRoom(intent) || isLiveMode()) {
                releasePlayer();
            }
            requestRoomState();
        } else {
            floatEnabled = true;
            closeFloatVideo(false);
        }
        floatEnabled = false;

        // Switching rooms, or any new intent while in live mode, clears the room fields, the
        // broadcast and the shared share data before the new intent is parsed.
        if (!isSameRoom(intent) || isLiveMode()) {
            roomId = 0L;
            videoId = 0L;
            playUrl = "";
            broadcastVo = null;
            BridgeManager.get().getSchemeUtilBridge().cleanShareData();
            parseIntent(intent);
        }

        // The new room starts in the phone layout. applyBroadcastLayout may switch to pcMode again
        // once its broadcast loads.
        pcMode = false;
        reinitViews();
        // initLiveRoomViews runs on every new intent. Its helpers reuse managers that already exist and
        // only rebind views, and receiverRegistered prevents a second receiver registration.
        initLiveRoomViews();
        // By now roomId may already hold the new intent's id, so this check compares against that
        // id and the existing timeCode. A matching room redraws the like count, and a different
        // one clears the pending explain tap.
        if (isSameRoom(intent)) {
            updateLikeCount(thumbsUpCount);
        } else {
            explainPending = false;
        }
        updateConnectionStatus(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to the screen closes any floating video and forces portrait. A live show that
        // was stopped before reloads its broadcast.
        closeFloatVideo(true);
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (isLiveShow() && stoppedOnce) {
            loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resetting firstLoading makes the loading layout show again on return.
        firstLoading = true;
        if (isLiveShow()) {
            stoppedOnce = true;
            // A live show either moves into the floating window, keeping playback, or releases the
            // player in live mode and reports the room state. The chat panel is collapsed in every
            // case.
            boolean isOpenFloat = showFloatView();
            if (!isOpenFloat) {
                if (isLiveMode()) {
                    releasePlayer();
                }
                requestRoomState();
                floatEnabled = false;
            } else {
                floatEnabled = true;
            }
        }
        switchPanel(1, false);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // The pause time is recorded for pausedDuration. The box timer and polling are
            // removed. onResume re-posts the box, but polling waits for a later applyBroadcast or
            // guest-connect message.
            lastPauseTime = System.currentTimeMillis();
            handler.removeCallbacks(reqBoxRunnable);
            cancelPollingMessage();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down that nothing else handled closes the gift layer.
        if (super.onTouchEvent(event)) {
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideGiftLayer();
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A touch down on the video surface closes the gift layer. In pcMode landscape the base
        // class handles the touch, and in pcMode portrait the gesture detector does. The phone
        // layout consumes the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideGiftLayer();
        }
        if (pcMode) {
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                return super.onTouch(view, event);
            }
            return gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch down the chat fragment sees the touch and the current focus first, then normal
        // dispatch runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getThat().getCurrentFocus();
            if (chatFragment != null) {
                chatFragment.handleTouchDown(currentFocus, event);
            }
            return super.dispatchTouchEvent(event);
        }
        // Other events go straight to the window and then to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses after the down event.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled in steps. The chat fragment may take it first, then landscape
        // returns to portrait. After that the first press shows a hint toast, and a second press
        // within 2000 ms tracks the event and exits.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatFragment != null && chatFragment.handleBackPressed()) {
                return true;
            }
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            // 两次返回才退出
            if (backGuard.isDoubleClick()) {
                makeEventWithSource("pajk_play_click_return", "点击-返回/关闭", "live_broadcast.studio.return.0");
                onBackPressed();
                return false;
            }
            ToastUtil.makeToast(getThat(),
                    getResources().getString(R.string.live_show_phone_keycode_back_twice_new)).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        LSFloatVideoView.getInstance(this).setShowable(true);
        // Example: paused at 50000 ms and resumed at 62000 ms adds 12000 ms to pausedDuration.
        // lastPauseTime goes back to 0 so the span is counted once.
        if (lastPauseTime > 0) {
            pausedDuration += System.currentTimeMillis() - lastPauseTime;
            lastPauseTime = 0;
        }
        // The box timer resumes only if the interval has not yet been reached.
        if (boxPending) {
            handler.postDelayed(reqBoxRunnable, 1000L);
        }
    }

    @Override
    public void onAttentionListener(boolean attention) {
        super.onAttentionListener(attention);
        if (attention) {
            makeEvent("pajk_fulls_focus_click", "点击-关注");
        } else {
            makeEvent("pajk_fulls_cancel_click", "点击-取消关注");
        }
        // From the full-screen controller, following sends 2 and unfollowing sends 1. The request
        // goes to the loaded broadcast's anchor, and only when that id is positive.
        int targetStatus = attention ? 2 : 1;
        if (broadcastVo != null) {
            long broadcastAnchorId = broadcastVo.anchorUserId;
            if (broadcastAnchorId > 0) {
                requestFollow(broadcastAnchorId, targetStatus);
            }
        }
    }

    @Override
    public void onFullScreenBtnClick() {
        // Only pcMode has a full-screen action. Both layouts close the coupon dialog.
        if (pcMode) {
            super.onFullScreenBtnClick();
        }
        dismissCouponDialog();
    }

    @Override
    public void onShareBtnClick() {
        super.onShareBtnClick();
        if (shareHelper != null) {
            shareHelper.showPanel(null);
        }
        // The floating video is hidden while the share panel is open.
        LSFloatVideoView.getInstance(this).setShowable(false);
    }

    @Override
    public void stopPlayerAfterHide() {
        super.stopPlayerAfterHide();
        // After the player hides, live mode releases the stream and the room state is reported.
        if (isLiveMode()) {
            releasePlayer();
        }
        requestRoomState();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }

    @Override
    public void gotoShowActivity() {
        // Relaunches this activity with the current room, timesCode, stream and return info.
        // showType must be non-null, because toString is called on it. isHorizontal carries
        // pcMode, which onCreate reads back.
        LiveEntryParam liveParam = new LiveEntryParam();
        liveParam.showType = showType.toString();
        liveParam.roomId = roomId;
        liveParam.needBack = hasPendingShare;
        liveParam.isFromPush = false;
        liveParam.pageSource = pageSource;
        liveParam.timesCode = timeCode;
        liveParam.ccRoomId = liveId;
        liveParam.videoUrl = playUrl;
        liveParam.vendor = "" + vendor;
        liveParam.retUrl = pendingShareId;
        liveParam.retScheme = pendingShareUrl;
        liveParam.isHorizontal = pcMode;
        LiveLauncher.start(PhoneLiveActivity.class, getThat(), liveParam);
    }

    /**
     * 处理直播结束
     */
    private void openLiveEnd(long anchorId, String anchorName, String icon) {
        // The live-end screen is launched only when isSpecialActivityOnTop() is true, with the
        // return info handed over and then cleared. The room closes either way.
        if (ActivityOnTopUtil.isSpecialActivityOnTop()) {
            if (broadcastVo != null && icon == null) {
                icon = broadcastVo.anchorUserAvatar;
            }
            String followStatus = (broadcastVo != null) ? broadcastVo.currentUserFollowStatus : null;

            LiveEndParam liveEndParam = new LiveEndParam();
            liveEndParam.roomId = roomId;
            liveEndParam.timesCode = timeCode;
            liveEndParam.anchorId = anchorId;
            liveEndParam.anchorName = anchorName;
            liveEndParam.anchorIcon = icon;
            liveEndParam.needBack = hasPendingShare;
            liveEndParam.pageSource = pageSource;
            liveEndParam.currentUserFollowStatus = followStatus;
            liveEndParam.retUrl = pendingShareId;
            liveEndParam.retScheme = pendingShareUrl;

            LiveEndLauncher.startLiveEnd(getThat(), liveEndParam);
            hasPendingShare = false;
            pendingShareId = null;
            pendingShareUrl = null;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Tears down in a fixed order before super.onDestroy: clears share data, releases welfare,
        // buy and gift handlers, stops the like loop, cancels the follow prompt and coupon dialog,
        // resets explain and timing state, then unregisters the share receiver.
        BridgeManager.get().getSchemeUtilBridge().cleanShareData();
        if (welfareManager != null) {
            welfareManager.release();
        }
        if (buyManager != null) {
            buyManager.release();
        }
        cancelCoinReport();
        giftHandler.release();
        initCount = 0;
        onFullScreenRequested();
        dismissCouponDialog();
        explainPending = false;
        lastExplainGood = null;
        playDuration = 0;
        lastPauseTime = 0;
        pausedDuration = 0;
        unregisterShareReceiver();

        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Gestures on the video are handled only in landscape. In portrait they are ignored.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            return super.onDown(e);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    /**
     * Protected so subclasses with another layout can provide their own buy frame.
     */
    protected FrameLayout getBuyFrame() {
        return (FrameLayout) findViewById(R.id.phone_buy_frame);
    }

    protected FrameLayout getHintBarFrame() {
        return (FrameLayout) findViewById(R.id.phone_hint_bar_frame);
    }

    @Override
    protected boolean isVodRecord() {// 是否在看讲解回放
        return liveMode == 2;
    }

    /**
     * Only a positive margin is applied. The hint bar is looked up lazily when initBuyManagers has
     * not found it yet.
     */
    protected void setHintBarMargin(float bottomMargin) {
        if (hintBarLayout == null) {
            hintBarLayout = getHintBarFrame();
        }
        if (hintBarLayout != null && bottomMargin > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hintBarLayout.getLayoutParams();
            lp.bottomMargin = (int) bottomMargin;
            hintBarLayout.setLayoutParams(lp);
        }
    }

    private FrameLayout chatFragmentHolder;
    private int minChatHeight;
    private int bottomViewHeight;

    protected void layoutChatHeight() {
        // In pcMode the chat height is what is left under the video and bars. With a 2340 px
        // screen, an 80 px status bar, a 100 px top margin and a ratio of 1.6 on a 1080 px width
        // (675 px of video), 1485 px remain before the buy frame, two gaps, the real-time row and
        // the bottom icon sizes are subtracted.
        if (pcMode) {
            float chatHeight = ScreenUtil.getScreenHeight(this) - ScreenUtil.getStatusBarHeight(this)
                    - getResources().getDimension(R.dimen.pc_ls_video_top_margin)
                    - ScreenUtil.getScreenWidth(this) / LiveShowUtils.landscapeRatio
                    - getResources().getDimension(R.dimen.buy_info_frame_height)
                    - getResources().getDimension(R.dimen.buy_info_frame_to_chat_list) * 2.0F
                    - getResources().getDimension(R.dimen.live_show_room_chat_real_time_height_and_padding)
                    - getResources().getDimension(R.dimen.ls_bottom_icons_top_margin)
                    - getResources().getDimension(R.dimen.ls_live_bottom_icons_width_height)
                    - getResources().getDimension(R.dimen.ls_bottom_icons_bottom_margin);
            ChatFragmentBase chatFrag = chatFragment;
            if (chatFrag != null) {
                chatFrag.setChatHeight((int) chatHeight);
            }

            // The hint bar sits above the chat list by one gap plus the real-time row.
            float hintBarMarginBottom = chatHeight + getResources().getDimension(R.dimen.buy_info_frame_to_chat_list)
                    + getResources().getDimension(R.dimen.live_show_room_chat_real_time_height_and_padding);
            setHintBarMargin(hintBarMarginBottom);
        }
    }

    @Override
    protected void updateContainerSize(boolean landscape) {
        if (pcMode) {
            super.updateContainerSize(landscape);
        } else {
            // The phone surface spans the screen width and the full parent height.
            ViewGroup.LayoutParams lp = surfaceContainer.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidth(this);
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            surfaceContainer.setLayoutParams(lp);
        }
    }

    @Override
    protected boolean isRetryVisible() {
        if (pcMode) {
            return super.isRetryVisible();
        }
        // In the phone layout retry counts as visible only when the status is retry and the retry
        // overlay is actually on screen.
        return statusType == LiveShowUtils.StatusType.retry && retryLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void updateControllerState() {
        // In the phone layout the controller state stays as it is. Only pcMode uses the base
        // behavior.
        if (pcMode) {
            super.updateControllerState();
        }
    }

    @Override
    protected void initPlayViews() {
        super.initPlayViews();
        // The phone layout sizes the video by videoScale as soon as the play views exist.
        if (!pcMode) {
            checkSizeChanged();
            layoutVideoByAspect(videoScale);
        }
    }

    @Override
    protected void showGoodDetail(Api_LiveSaleApi_Good goods) {
    }

    @Override
    protected void onFullScreenRequested() {
        // Removes only the pending follow prompt. Opening a popup, the shopping sheet or leaving
        // the screen all call this.
        if (handler != null && handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    @Override
    protected boolean isStopped() {
        // A running activity never stops opening the file. A stopped live show in live mode
        // releases the player. The result is true unless the floating view is playing the same
        // video in replay mode.
        if (!stopped) {
            return false;
        }

        if (isLiveShow() && isLiveMode() && stopped) {
            releasePlayer();
        }
        boolean lsFloatViewIsPlaying = false;
        LSFloatVideoView floatVideoView = LSFloatVideoView.getInstance(this, false);
        if (floatVideoView != null && floatVideoView.isPlayingSameVideo(showType, roomId, pcMode) && !isLiveMode()) {
            lsFloatViewIsPlaying = true;
        }
        Logger.d("PhoneLiveActivity", "needStopOpenFile---mOnStop:" + stopped
                + "; liveMode:" + liveMode + "; needStopOpenFile:" + !lsFloatViewIsPlaying);
        return !lsFloatViewIsPlaying;
    }

    @Override
    protected void updateAspectRatio(int width, int height, boolean isForced) {
        // Aspect and size updates from the player apply only in pcMode. The phone layout keeps its
        // own ratio.
        if (pcMode) {
            super.updateAspectRatio(width, height, isForced);
        }
    }

    @Override
    protected void updateVideoSize() {
        if (pcMode) {
            super.updateVideoSize();
        }
    }

    /**
     * The first call builds the welfare managers and links them. Later calls rebind only the
     * activity container and refresh. The entrance manager keeps the container it was given at
     * creation.
     */
    private void initWelfare() {
        if (welfareManager == null) {
            welfareEntranceLayout = getWelfareEntranceFrame();
            welfareActivityLayout = getWelfareActivityFrame();
            welfareDataManager = new WelfareDataManager(getThat());
            welfareDataManager.setRoomId(roomId);
            welfareManager = new WelfareManager(getThat());
            welfareActivityManager = new WelfareActivityManager();
            welfareActivityManager.setContainer(welfareActivityLayout);
            welfareEntranceManager = new WelfareEntranceManager(getThat(), welfareDataManager);
            welfareEntranceManager.setContainer(welfareEntranceLayout);
            welfareEntranceManager.setWelfareManager(welfareManager);
            welfareManager.setActivityManager(welfareActivityManager);
            welfareManager.setEntranceManager(welfareEntranceManager);
        } else {
            welfareActivityLayout = getWelfareActivityFrame();
            welfareActivityManager.setContainer(welfareActivityLayout);
            welfareManager.refresh();
        }
    }

    @Override
    public void onWelfareActivity(@NonNull WelfareActivityInfo welfareActivity) {
        // Welfare pushes from chat are shown only to logged-in users.
        if (welfareManager != null && isLoggedIn()) {
            welfareManager.showWelfareActivity(welfareActivity);
        }
    }

    @Override
    public void onWelfareEntrance(@NonNull WelfareEntranceInfo welfareEntrance) {
        if (welfareManager != null && isLoggedIn()) {
            welfareManager.showWelfareEntrance(welfareEntrance);
        }
    }

    protected FrameLayout getWelfareActivityFrame() {
        return (FrameLayout) findViewById(R.id.phone_welfare_activity_frame);
    }

    protected FrameLayout getWelfareEntranceFrame() {
        return (FrameLayout) findViewById(R.id.phone_welfare_entrance_dialog_frame);
    }

    /**
     * 显示福利活动
     */
    protected void showWelfareLayout() {
        if (welfareActivityLayout != null) {
            welfareActivityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏福利活动
     */
    protected void hideWelfareLayout() {
        if (welfareActivityLayout != null) {
            welfareActivityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 取消注册分享接收
     */
    private void unregisterShareReceiver() {
        // Unregisters only after a registration, and clears the flag so a later registration could
        // happen again.
        try {
            if (receiverRegistered) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
                if (manager != null) {
                    manager.unregisterReceiver(shareReceiver);
                    receiverRegistered = false;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only code 0 events are handled. A gift is animated only when its name equals one of three
     * string resources. Any other gift, or one that fails to parse, gets no animation.
     */
    public void onGiftMessage(ChatEvent event) {
        if (event == null) {
            return;
        }
        int code = event.getCode();
        if (code == 0) {
            MessageDd messageContent = (MessageDd) event.getData();
            ChatGift gift = null;
            try {
                gift = ChatGift.deserialize(messageContent.msgText);
            } catch (JSONException e) {
            }

            int giftType = -1;
            String carGift = getString(R.string.car);
            String diamond = getString(R.string.diamond);
            String money = getString(R.string.money);
            if (gift != null) {
                if (gift.presentName.equals(carGift)) {
                    giftType = 0;
                } else if (gift.presentName.equals(diamond)) {
                    giftType = 1;
                } else if (gift.presentName.equals(money)) {
                    giftType = 2;
                }
            }

            if (giftType != -1) {
                // The gift is handed to the Handler as message 0, so its animation runs there in
                // posting order.
                MessageSender.send(handler, 0, messageContent);
            }
        }
    }

    private boolean isLiveMode() {
        return liveMode == 1;
    }

    /**
     * Returns false only when the user tapped a good (explainPending) and the new good serializes
     * to the same JSON as the tapped one, compared with case ignored. A null on either side, or
     * any error, counts as changed.
     */
    private boolean isExplainChanged(Api_WEBCAST_ExplainGoodVO explainItem) {
        boolean result = true;
        try {
            if (explainItem != null && lastExplainGood != null) {
                if (explainPending) {
                    String clickJson = new Gson().toJson(lastExplainGood);
                    String newJson = new Gson().toJson(explainItem);
                    if (clickJson.equalsIgnoreCase(newJson)) {
                        result = false;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * In live mode this opens the live-end screen and returns true. In replay mode it marks the
     * live as finished and sets explainPlayCount to 2, then returns false. isPlaybackFinished then
     * lowers the count to 1 and plays one more segment, and the next completion reaches 0 and
     * opens the live-end screen.
     */
    private boolean handleBroadcastFinish() {
        boolean result = true;
        if (isLiveMode()) {
            this.openLiveEnd(anchorUserId, anchorNick, anchorAvatar);
        } else {
            liveFinished = true;
            explainPlayCount = 2;
            result = false;
        }
        Logger.d("FinishTrace", "handleBroadcastFinish --->mLiveMode:" + liveMode
                + "; mLiveIsFinish:" + liveFinished + "; playCount:" + explainPlayCount);
        return result;
    }

    @Override
    protected boolean isReloadAfterComplete() {
        // 播放完成后是否需要重新加载视频资源
        Logger.d("PhoneLiveActivity", "isReloadVideoAfterPlayComplete--mLiveMode:"
                + liveMode + ";mShowType:" + showType);
        // After completion only a live show in live mode reloads. Replay completion is handled by
        // isPlaybackFinished.
        return isLiveMode() && isLiveShow();
    }

    /**
     * Chooses the next step when replay playback completes. Before the live ends, it chains the
     * next segment from explainNextTimestamp and returns false when there is none. After the live
     * ends, each completion lowers explainPlayCount, and reaching 0 opens the live-end screen. In
     * live mode it returns false.
     */
    @Override
    protected boolean isPlaybackFinished() {
        Logger.d("PhoneLiveActivity", "isExplainPlaybackComplete--mLiveMode:"
                + liveMode + ";mLiveIsFinish:" + liveFinished + "; mPlayCountAfterLiveFinish: " + explainPlayCount);
        boolean playEnd = true;
        if (!isLiveMode()) {
            if (liveFinished) {
                explainPlayCount--;
                if (explainPlayCount > 0) {
                    String playUrl = buildExplainUrl(explainUrl, explainNextTimestamp);
                    if (!TextUtils.isEmpty(playUrl)) {
                        explainStartTime = explainNextTimestamp;
                        // Playing a segment also fetches the following timestamp, so the chain can
                        // continue segment by segment.
                        onPlayUrl(playUrl);
                        requestExplainTimestamp(true);
                    }
                } else {
                    this.openLiveEnd(anchorUserId, anchorNick, anchorAvatar);
                }
            } else {
                String playUrl = buildExplainUrl(explainUrl, explainNextTimestamp);
                Logger.d("PhoneLiveActivity", "isExplainPlaybackComplete--playurl:" + playUrl);
                if (!TextUtils.isEmpty(playUrl)) {
                    explainStartTime = explainNextTimestamp;
                    onPlayUrl(playUrl);
                    requestExplainTimestamp(true);
                } else {
                    playEnd = false;
                }
            }
        } else {
            playEnd = false;
        }
        return playEnd;
    }

    /**
     * Starts replay of an explained good. Example: pullSeekUrl "x.flv" with explainStartTime
     * 125000 plays "x.flv?wsStart=125" and switches liveMode to 2. Without a URL or start time
     * only a toast is shown.
     */
    @Override
    protected void showExplainGood(Api_LiveSaleApi_Good goods) {
        if (goods == null) {
            return;
        }
        if (clickGuard.isDoubleClick()) {
            return;
        }
        LogUtil.e("PhoneLiveActivity", "goToWatchExplain -" + goods.itemTitle);
        showExplainGood2(goods);
        String playUrl = buildExplainUrl(goods.pullSeekUrl, goods.explainStartTime);
        if (!TextUtils.isEmpty(playUrl)) {
            // Replaying the URL that last failed first resets media info and playStatus, so
            // onPlayUrl opens it again.
            if (!TextUtils.isEmpty(this.playUrl) && playUrl.equalsIgnoreCase(this.playUrl)
                    && statusType == LiveShowUtils.StatusType.retry) {
                Logger.d("PhoneLiveActivity", "goToWatchExplain-->play same explainUrl, and last play status is failed");
                if (mediaManager != null) {
                    mediaManager.resetInfo();
                }
                playStatus = -1;
            }
            onPlayUrl(playUrl);
            // The position is reset and the start time and URL are stored, so that
            // isPlaybackFinished can build the next segment URL from them.
            playPosition = 0L;
            explainStartTime = goods.explainStartTime;
            explainUrl = goods.pullSeekUrl;
            liveMode = 2;
            requestExplainTimestamp(true);
            // If the live already ended, one segment is allowed. Its completion lowers the count
            // from 1 to 0 and opens the live-end screen.
            if (liveFinished) {
                explainPlayCount = 1;
            }
        } else {
            ToastUtil.makeText(getThat(), getResources().getString(R.string.explain_is_creating), Toast.LENGTH_SHORT).show();
        }
        Logger.d("PhoneLiveActivity", "goToWatchExplain---mLiveIsFinish:" + liveFinished
                + "; playerCount:" + explainPlayCount + "; explainPlayUrl:" + playUrl);
    }

    /**
     * next=true resets the retry budget to 2. Each internal error uses one attempt and retries
     * while attempts remain, so at most two requests are made. A response with no body keeps the
     * previous timestamp.
     */
    private void requestExplainTimestamp(boolean next) {
        if (next) {
            explainRetryCount = 2;
        }
        Logger.d("PhoneLiveActivity", "getNextExplainTimeStamp---tryApi:" + next + "; count:" + explainRetryCount);
        ExplainTimeService.fetch(getThat(), new NetworkService.OnResponseListener<Api_LongResp>() {
            @Override
            public void onComplete(boolean isSuccess, Api_LongResp res, int errorCode, String message) {
                if (res != null) {
                    explainNextTimestamp = res.value;
                }
            }

            @Override
            public void onInernError(int internErrorCode, String errorMsg) {
                explainRetryCount--;
                if (explainRetryCount > 0) {
                    requestExplainTimestamp(false);
                }
            }
        });
    }

    /**
     * Shows the replay overlays. The small card is hidden, the loading strip shows for 2 s, the
     * bottom input gives way to the back-to-live button, and the explained-goods card shows for 5
     * s. Tapping the card opens the goods detail URL and hides the card.
     */
    private void showExplainGood2(final Api_LiveSaleApi_Good goods) {
        if (goods == null) {
            return;
        }

        try {
            if (explainSmallView != null && explainSmallView.getIsShowed()) {
                hideExplainSmallView();
            }
            explainLoadingLayout.setVisibility(View.VISIBLE);
            explainLoadingLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    explainLoadingLayout.setVisibility(View.GONE);
                }
            }, 2 * 1000L);
            setBottomVisible(false);
            explainedItemView.setData(goods);
            explainedItemView.setVisibility(View.VISIBLE);
            if (remindManager != null) {
                remindManager.showRemind();
                remindManager.hideRemind();
            }
            explainedItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, PhoneLiveActivity.class);
                    if (!TextUtils.isEmpty(goods.goodsDetailUrl)) {
                        UrlUtils.open(getApplicationContext(), goods.goodsDetailUrl);
                        explainedItemView.setVisibility(View.GONE);
                    }
                }
            });
            explainedItemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    explainedItemView.setVisibility(View.GONE);
                }
            }, 5 * 1000L);
        } catch (Exception e) {
        }
    }

    private void initLikeViews() {
        thumbsUpLayout = (FrameLayout) findViewById(R.id.fl_thumbs_up_num);
        thumbsUpNumText = (TextView) findViewById(R.id.tv_thumbs_up_num);
        heartAnimationView = (HeartAnimationView) findViewById(R.id.heart_animation_view);
    }

    /**
     * Binds the task entry and task list. The two shopping task codes toggle the remind box,
     * "plhd" opens the chat panel and "fxzb" opens the share panel. Every task click first hides
     * the list.
     */
    private void initTaskEntry() {
        taskEntryImage = (ImageView) findViewById(R.id.task_entry);
        videoTaskView = (VideoTaskView) findViewById(R.id.video_task_view);
        videoTaskView.initAdapter(this, new TaskClickListener() {
            @Override
            public void onClick(String taskUrl) {
                try {
                    videoTaskView.hideRoot();
                    if (TextUtils.isEmpty(taskUrl)) {
                        return;
                    }
                    if (!taskUrl.equals("zbgw") && !taskUrl.equals("zbll")) {
                        if (taskUrl.equals("plhd")) {
                            switchPanel(1, true);
                        } else if (taskUrl.equals("fxzb") && shareHelper != null) {
                            shareHelper.showPanel(null);
                            sharing = true;
                        }
                    } else if (remindManager != null) {
                        remindManager.toggle();
                    }
                } catch (Exception e) {
                }
            }
        });
        taskEntryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PhoneLiveActivity.class);
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("anchorUserId", anchorUserId);
                    params.put("roomId", roomId);
                    params.put("timesCode", timeCode);
                    makeEvent("", "", params, "app.studio.task_button.1");
                    // The task list shows the play time in seconds only when the box timer is
                    // enabled, together with the anchor id as JSON.
                    videoTaskView.setVisibility(View.VISIBLE);
                    if (broadcastVo.reqBoxInterval > 0) {
                        videoTaskView.setPlayerDuration(playDuration / 1000);
                    }
                    videoTaskView.setEventMap(params);

                    JSONObject json = new JSONObject();
                    json.put("anchorUserId", anchorUserId);
                    videoTaskView.show(JSONObjectInstrumentation.toString(json));
                } catch (Exception e) {
                }
            }
        });
    }
}
