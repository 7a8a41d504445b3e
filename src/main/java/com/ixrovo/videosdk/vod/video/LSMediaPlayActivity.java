/*
 * Plays a recorded video in a full-screen activity with overlay controls: an anchor bar with a
 * follow button, bottom icons for comment, share, like and operations, a combined explain and
 * comment panel, shopping reminders, a user popup and a timed follow prompt. onCreate takes the
 * video id from the saved bundle or the intent, then builds the room and chat views. hideLoading
 * requests the video info, and onVideoInfoLoaded fills the views, sets the layout mode through
 * applyBroadcastInfo, starts playback and schedules the follow prompt. Likes are batched through
 * messageHandler, and follow results from followAnchor update the title, the follow button and
 * isFollowing.
 */
package com.ixrovo.videosdk.vod.video;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_Good;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videocore.entity.MediaPlayerBusinessType;
import com.ixrovo.videocore.mediaplayer.PlayerStatus;
import com.ixrovo.videosdk.base.BaseFragmentActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.compoundimage.PosterView;
import com.ixrovo.videosdk.compoundimage.ShareImageData;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.Api_HLINTERACT_DoInteractResult;
import com.ixrovo.videosdk.entities.Api_WEBCAST_AppShareInfo;
import com.ixrovo.videosdk.entities.AppShareInfo;
import com.ixrovo.videosdk.entities.PositionVo;
import com.ixrovo.videosdk.entities.UserPopup4ClientVO;
import com.ixrovo.videosdk.entities.VideoVO;
import com.ixrovo.videosdk.launcher.MediaPlayEntryParam;
import com.ixrovo.videosdk.launcher.MediaPlayLauncher;
import com.ixrovo.videosdk.liveshow.base.LSFollowDialog;
import com.ixrovo.videosdk.liveshow.base.LSFollowTimerDialog;
import com.ixrovo.videosdk.liveshow.base.LSUIBottomViewNew;
import com.ixrovo.videosdk.liveshow.base.LSUITopView;
import com.ixrovo.videosdk.liveshow.likeanimation.HeartAnimationView;
import com.ixrovo.videosdk.liveshow.live.views.BroadcastGoodsView;
import com.ixrovo.videosdk.liveshow.roomchat.view.ChatBottomView;
import com.ixrovo.videosdk.liveshow.shopping.ShoppingUtils;
import com.ixrovo.videosdk.liveshow.ui.LiveShowOperationHelper;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.usercenter.utils.StringUtil;
import com.ixrovo.videosdk.utils.NickNameUtils;
import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.utils.UrlUtils;
import com.ixrovo.videosdk.vod.video.player.LSFloatVideoView;
import com.ixrovo.videosdk.vod.video.player.PhoneVideoView;
import com.ixrovo.videosdk.vod.video.view.ChatContainerView;
import com.ixrovo.videosdk.vod.video.view.PlayViewCallback;
import com.ixrovo.videosdk.vod.video.view.VideoCommentView;
import com.ixrovo.videosdk.vod.video.view.explain.CombinedExplainCommentView;
import com.ixrovo.videosdk.vod.video.view.explain.VideoExplainView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.common.ShowSettings;
import video.sdk.core.share.panel.SharePanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pingan.doctor.R;

/**
 * The player, media controller, surfaceContainer, pcMode, videoId, playStatus and similar fields
 * used here are inherited; the PlayViewCallback methods receive events from the player view.
 */
public class LSMediaPlayActivity extends BaseShowActivity implements PlayViewCallback {
    public static final String TAG = LSMediaPlayActivity.class.getSimpleName();

    /**
     * Set by parseIntent to the intent's video_path joined to the id with "+", or to the id alone;
     * path "feed" with id 42 gives "feed+42".
     */
    protected String playPath;
    /**
     * Zero until onVideoInfoLoaded copies the video's anchor. sendLikes does nothing while it is
     * not positive, and requestFollow updates the top bar only for a target equal to it.
     */
    protected long anchorUserId = 0;

    /**
     * Read by the global layout listener and by initPlayViews. applyBroadcastInfo sets it to the
     * landscape ratio for non-app-broadcast videos and back to portrait for app broadcasts.
     */
    protected float aspectRatio = LiveShowUtils.portraitRatio;

    protected FrameLayout chatFragmentContainer;

    private CombinedExplainCommentView combinedExplainView;
    private VideoCommentView commentView;
    private SharePanel shareHelper;
    private ChatContainerView commentContainer;
    /**
     * Flipped by onFullScreenBtnClick, which acts only in pcMode, and reset by parseIntent from
     * its initial argument. Scroll and touch gestures reach the base class only while this flag
     * and pcMode are both true.
     */
    private boolean fullScreen = false;

    private static final int WHAT_REPORT_LIKE = 1;
    private static final int WHAT_FOLLOW = 2;
    /**
     * Runs the two delayed jobs: WHAT_REPORT_LIKE flushes batched likes, and WHAT_FOLLOW shows the
     * timed follow prompt for whatever videoVo holds when the message is delivered. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REPORT_LIKE:
                    // The whole pending count is sent. sendLikes lowers pendingLikeCount only on a
                    // successful response, so taps made while the request is in flight stay
                    // pending.
                    if (pendingLikeCount > 0) {
                        sendLikes(pendingLikeCount);
                    }
                    break;
                case WHAT_FOLLOW:
                    showFollowTimerDialog(videoVo);
                    break;

            }
            return false;
        }
    });
    /**
     * Cleared by finishActivity and set again by onRetryNetwork or onNetworkChoice.
     * onVideoInfoLoaded plays the video when it is true and shows the comment container instead
     * when it is false.
     */
    private boolean canResume = true;
    public LinearLayout chatLayout;

    /**
     * Package-visible so the follow listeners can store their confirm dialog here and the confirm
     * handlers can dismiss it.
     */
    Dialog dialog;

    protected RelativeLayout floatUiContainer;
    protected LSUITopView topView;
    protected RelativeLayout bottomLayout;
    protected LSUIBottomViewNew bottomView;
    protected LSFollowDialog followDialog;
    protected LSFollowTimerDialog followTimerDialog;
    private ChatBottomView chatBottomView;
    protected TextView thumbsUpNumView;
    protected FrameLayout thumbsUpLayout;
    protected HeartAnimationView heartView;

    /**
     * Set by the global layout listener once the surface container has been laid out while the
     * network is connected.
     */
    protected boolean layoutReady;

    private TextView shoppingRemindText;
    private FrameLayout goodRemindLayout;
    private BroadcastGoodsView broadcastGoodsView;
    private LiveShowOperationHelper operationHelper;

    protected View bottomGapView;
    protected LSUIBottomViewNew bottomIconView;

    /**
     * Total shown beside the like icon. It starts from the video's vote count and is raised by
     * local taps and by larger server totals.
     */
    private long likeCount;
    /**
     * Taps the server has not yet confirmed. They are sent in one batch by the handler, and again
     * from onDestroy.
     */
    private long pendingLikeCount;

    private boolean playDeferred = false;

    /**
     * Computed by updatePlayerLayout: in pcMode portrait it is the screen width divided by the
     * aspect ratio, otherwise the screen height.
     */
    private int videoHeight;
    /**
     * Read from a dimension resource in onCreate and applied as the surface container's top margin
     * in portrait.
     */
    private int topMargin;

    /**
     * True when the viewer follows the anchor; while it is true the timed follow prompt is not
     * shown.
     */
    private boolean isFollowing = false;

    /**
     * Incremented on the first info load by a logged-in viewer and never reset. The follow prompt
     * is therefore scheduled at most once per activity instance, even across onNewIntent.
     */
    private int alertShownCount = 0;

    /**
     * Latest video info. It is null before the first load and after a status-0 response with no
     * data, so check it before use.
     */
    protected VideoVO videoVo;

    /**
     * Stored by fetchShareInfo and used again by onPosterSuccess once the poster is ready.
     */
    protected AppShareInfo shareInfo;

    public LSMediaPlayActivity() {
        new NoDoubleClick(1500);
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.media_playback_layout);
    }

    /**
     * Disables the floating video view while the panel is up; onResume enables it again.
     */
    @Override
    public void onShareBtnClick() {
        super.onShareBtnClick();
        if (shareHelper != null) {
            shareHelper.showPanel(null);
        }
        LSFloatVideoView.getInstance(this).setShowable(false);
    }

    /**
     * In this class hideLoading also requests the video info, so a retry reloads the info with
     * playback allowed.
     */
    @Override
    protected void onRetryNetwork() {
        canResume = true;
        hideLoading();
        networkDialog.dismiss();
    }

    /**
     * While playDeferred is set, a player that is not playing is only marked with playStatus 2 and
     * its loading status hidden; the base start is skipped.
     */
    @Override
    protected void startPlayerIfVisible() {
        if (playDeferred) {
            if (!isPlaying()) {
                playStatus = 2;
                showStatus(View.GONE, LiveShowUtils.StatusType.loading);
            }
        } else {
            super.startPlayerIfVisible();
        }
    }

    /**
     * Hides the chat input when a touch lands outside the chat bottom bar. The bar's rectangle is
     * in window coordinates, built from getLocationInWindow plus its width and height. A bar at
     * (0, 1800) measuring 1080 by 120 keeps a touch at y 1850 and hides on a touch at y 1000.
     * Points exactly on an edge count as outside. The view argument is only null-checked, and any
     * exception returns false.
     */
    public boolean hideIfTouchOutside(View view, MotionEvent motionEvent) {
        if (view == null) {
            return false;
        }
        try {
            int[] leftTop = {0, 0};
            chatBottomView.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];

            int bottom = top + chatBottomView.getHeight();
            int right = left + chatBottomView.getWidth();

            if (motionEvent.getX() > left && motionEvent.getX() < right
                    && motionEvent.getY() > top && motionEvent.getY() < bottom) {
                return false;
            } else {
                showLayout(1, false);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the operation panel for the first entry with position 2 and onState 10 and ignores
     * later matches. A null or empty list does nothing.
     */
    public void showPositionGuide(List<PositionVo> positionVOList) {
        if (positionVOList == null || positionVOList.isEmpty()) return;
        for (PositionVo positionVo : positionVOList) {
            if (positionVo.position == 2 && positionVo.onState == 10) {
                showOperationPanel(positionVo.onState, positionVo.id, positionVo.positionType, positionVo.positionImg, positionVo.guideLanguage, positionVo.positionTargetUrl);
                return;
            }
        }
    }

    /**
     * Expects topView and bottomLayout from initContentViews, because initTopViewListener
     * dereferences topView. onNewIntent calls this again, and each step either looks its views up
     * again or reuses the ones it has.
     */
    private void initRoomViews() {
        updateControllerState();

        initChatLayout();

        initTopViewListener();

        initBottomView();

        initThumbsUpViews();
    }

    private void initChatLayout() {
        if (chatLayout == null) {
            chatLayout = (LinearLayout) findViewById(R.id.ll_layout);
        }
    }

    /**
     * A missing bottom layout skips the rest, including creating the share panel here. Logged-out
     * viewers get an invisible share icon, and the gift icon is hidden.
     */
    private void initBottomView() {
        if (null == bottomLayout) {
            return;
        }

        bottomIconView = (LSUIBottomViewNew) bottomLayout.findViewById(R.id.rl_ui_icon);

        if (!isLoggedIn()) {
            bottomIconView.setShareVisibility(View.INVISIBLE);
        }

        bottomIconView.setOnUIBottomListener(bottomListener);
        bottomIconView.setGiftIconVisibility(View.GONE);


        // updateBottomGap later dereferences bottomGapView without a null check, so it must be
        // found here.
        bottomGapView = bottomLayout.findViewById(R.id.rl_ui_bottom_gap);

        if (shareHelper == null)
            shareHelper = new SharePanel(getThat());
    }

    /**
     * Suffix for the viewer count in the top bar. Live shows, and types other than replay or
     * unicast, read as currently watching; replay and unicast read as already watched.
     */
    private String getWatchingText() {
        String fm;
        if (isLiveShow()) {
            fm = " 人在看";
        } else if (LiveShowUtils.ShowType.REPLAY == showType || LiveShowUtils.ShowType.UNICAST == showType) {
            fm = " 人看过";
        } else {
            fm = " 人在看";
        }
        return fm;
    }

    /**
     * Takes the comment view out of the combined explain view and initialises it with the video
     * id. It then moves the comment view's chat input bar into chatLayout, replacing whatever was
     * there. A good selected in the explain list goes to showExplainGood for seeking. Any
     * exception silently stops the remaining steps and can leave chatBottomView null;
     * dispatchTouchEvent then skips the outside-touch check.
     */
    private void initChatView() {
        try {
            combinedExplainView = (CombinedExplainCommentView) findViewById(R.id.video_chat_view);
            commentView = combinedExplainView.getCommentView();
            commentView.init(this, getThat(), videoId);
            chatBottomView = commentView.getLsChatBottomView();
            chatBottomView.setHintInput(getResources().getString(R.string.live_show_input_hint_text));

            VideoExplainView explainView = combinedExplainView.getExplainView();
            if (explainView != null) {
                explainView.setExplainListener(new VideoExplainView.ExplainListener() {
                    @Override
                    public void onGoodSelected(Api_LiveSaleApi_Good good) {
                        showExplainGood(good);
                    }
                });
            }

            chatLayout.removeAllViews();
            chatLayout.addView(chatBottomView);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the operation helper once and reuses it. This runs from updateBottomGap on each
     * applyBroadcastInfo; the goods banner is also created once and moved into goodRemindLayout
     * each time.
     */
    private void initShoppingView() {

        if (operationHelper == null) {
            operationHelper = new LiveShowOperationHelper(this, getThat());
            operationHelper.setListener(new LiveShowOperationHelper.OperationListener() {

                @Override
                public void onShoppingClick(long code, int type, String text) {
                    // The pending timed follow prompt is cancelled before the shopping page opens.
                    cancelFollowAlert();
                    ShoppingUtils.showShopping(getThat(), roomId, timeCode, getPageSource(), 2, videoId, anchorUserId, "ZBGWPB");
                }

                @Override
                public void onOperationShown() {
                    new HashMap<>();
                }

                @Override
                public void makeEvent(String eventTag, String tag, Map<String, Object> eventMap, String spinCode) {
                    LSMediaPlayActivity.this.makeEvent(eventTag, tag, eventMap, spinCode);
                }

            });
        }

        shoppingRemindText = (TextView) findViewById(R.id.tv_shopping_remind);
        goodRemindLayout = (FrameLayout) findViewById(R.id.fl_good_remind);
        if (broadcastGoodsView == null) {
            broadcastGoodsView = new BroadcastGoodsView(getThat());
            goodRemindLayout.removeAllViews();
            goodRemindLayout.addView(broadcastGoodsView);
        } else {
            // A view can have only one parent, and Android throws when adding a view that still
            // has one. The old parent is therefore emptied before the banner is added to
            // goodRemindLayout again.
            ViewGroup root = (ViewGroup) broadcastGoodsView.getParent();
            if (root != null) {
                root.removeAllViews();
            }
            goodRemindLayout.removeAllViews();
            goodRemindLayout.addView(broadcastGoodsView);
        }
        // pcMode uses 20 for both margins and the other layout uses 65; the values are passed to
        // the helper as given.
        int marginRight = pcMode ? 20 : 65;
        int marginBottom = pcMode ? 20 : 65;
        operationHelper.setShoppingRemind(shoppingRemindText, marginRight);
        operationHelper.setGoodRemind(goodRemindLayout, marginBottom);
        operationHelper.refresh();
        operationHelper.setRemindType(1);
    }

    private void initThumbsUpViews() {
        thumbsUpLayout = (FrameLayout) findViewById(R.id.fl_thumbs_up_num);
        thumbsUpNumView = (TextView) findViewById(R.id.tv_thumbs_up_num);
        heartView = (HeartAnimationView) findViewById(R.id.heart_animation_view);
    }

    private void initTopViewListener() {
        // Replaces any earlier listener, because this runs again for each new video.
        topView.setOnUITopListener(new LSUITopView.TopListener() {

            @Override
            public void onCloseClick() {
                onBackPressed();
            }

            @Override
            public void onNickNameClick() {
                if (isLoggedIn())
                    requestUserPopup(anchorUserId);
            }

            @Override
            public void onAttentionOrRankingClick() {
            }

            // The literal "UNFOLLOW" makes followStatusType return 1 whatever the real status is.
            // updateFollowButton hides this button for FOLLOW and BOTHFOLLOW, so the button is
            // reached while not following.
            @Override
            public void onFollowClick() {
                requestFollowAction("UNFOLLOW", anchorUserId);
                if (videoVo != null) {
                    Map<String, Object> eventMap = new HashMap<String, Object>();
                    eventMap.put("anchorUserId", videoVo.anchorUserId);
                    eventMap.put("videoId", videoVo.id);
                    eventMap.put("timesCode", videoVo.timesCode);
                    String spmCode = "app.playback.follow.1";
                    makeEvent("", "", eventMap, spmCode);
                }
            }
        });
    }

    private void requestUserPopup(long userId) {
        // The popup opens only for status 0 with data; errors are dropped without any feedback.
        ShowRequestService.getUserPopup(getThat(), userId, new NetworkService.OnResponseListener<UserPopup4ClientVO>() {
            @Override
            public void onComplete(boolean success, UserPopup4ClientVO data, int statusCode, String message) {
                if (statusCode == 0 && data != null) {
                    showUserPopup(data);
                }
            }

            @Override
            public void onInernError(int statusCode, String message) {
            }
        });
    }

    /**
     * Binds the in-layout follow dialog with the user's data. The first argument is true when the
     * user is this video's anchor, and each count is appended to its resource label. The
     * FollowDialogListener keeps this popup's data, so its follow button acts on the status read
     * now until handleFollowUserInfo rebinds it. The pending timed follow prompt is also
     * cancelled.
     */
    public void showUserPopup(UserPopup4ClientVO userPopup) {
        if (userPopup == null || followDialog == null) {
            return;
        }
        followDialog.setVisibility(View.VISIBLE);
        LogUtil.e("nemo--1111", "string :" + getResources().getString(R.string.ls_consult_health_id));
        LogUtil.e("nemo--1111", "string 3:" + getThat().getResources().getString(R.string.ls_consult_health_id));
        LogUtil.e("nemo--1111", "string 4:" + getThat().getString(R.string.ls_consult_health_id));

        followDialog.bind(userPopup.userId == anchorUserId, userPopup.avatar, PriceFormatter.format(userPopup.level),
                userPopup.nick, getResources().getString(R.string.ls_consult_health_id) + userPopup.userId,
                getResources().getString(R.string.ls_consult_dialog_follow) + userPopup.followNum,
                getResources().getString(R.string.ls_consult_dialog_fans) + userPopup.fansNum,
                followDialog.getFollowButtonText(userPopup.followStatus), userPopup.notice,
                new FollowDialogListener(this, userPopup));
        cancelFollowAlert();
    }

    /**
     * Listener for the bottom icon bar. Its own 1500 ms guard is checked only by the share click.
     */
    private final LSUIBottomViewNew.BottomNewListener bottomListener = new LSUIBottomViewNew.BottomNewListener() {
        private NoDoubleClick doubleClickGuard = new NoDoubleClick(1500);

        @Override
        public void onMessageClick() {
            showLayout(1, true);
            Map<String, Object> eventMap = new HashMap<>();
            if (videoVo != null) {
                eventMap.put("anchorUserId", videoVo.anchorUserId);
                eventMap.put("videoId", videoVo.ccVideoId);
                eventMap.put("timesCode", videoVo.timesCode);
            }

            String spmCode = "app.playback.comment_button.1";
            makeEvent("", "", eventMap, spmCode);
        }

        // When a poster view exists, the share panel opens later from onPosterSuccess or
        // onPosterFail, once the poster has been rendered. Without a poster view the click only
        // logs.
        @Override
        public void onShareClick() {
            if (doubleClickGuard.isDoubleClick()) {
                return;
            } else {
                Map<String, Object> eventMap = new HashMap<>();
                if (videoVo != null) {
                    eventMap.put("anchorUserId", videoVo.anchorUserId);
                    eventMap.put("videoId", videoVo.ccVideoId);
                    eventMap.put("timesCode", videoVo.timesCode);
                }

                makeEvent("pajk_play_click_share", "点击-分享按钮", eventMap, "app.playback.share.1");
                if (posterView != null) {
                    showLoadingDialog("请稍后...");
                    posterView.save();
                }
            }

        }

        @Override
        public void onOperationClick() {
            if (operationHelper != null) {
                operationHelper.showOperation();
            }
        }

        // Likes show at once and are sent in batches. Each tap adds to pendingLikeCount, bumps the
        // counter and restarts a 5 second timer; three taps one second apart send a single request
        // for 3, five seconds after the last tap.
        @Override
        public void onLikeClick() {
            Map<String, Object> eventMap = new HashMap<>();
            if (videoVo != null) {
                eventMap.put("anchorUserId", videoVo.anchorUserId);
                eventMap.put("videoId", videoVo.ccVideoId);
                eventMap.put("timesCode", videoVo.timesCode);
            }

            String spmCode = "app.playback.praise_button.1";
            makeEvent("", "", eventMap, spmCode);

            pendingLikeCount++;
            addLikes(1);
            scheduleLikeReport();
        }

        @Override
        public void onGiftClick() {
        }
    };

    /**
     * Removing the queued message before posting makes the delay count from the latest tap.
     */
    private void scheduleLikeReport() {
        if (messageHandler != null) {
            messageHandler.removeMessages(WHAT_REPORT_LIKE);
            messageHandler.sendEmptyMessageDelayed(WHAT_REPORT_LIKE, 5000L);
        }
    }

    /**
     * Landscape hides the top bar and the floating UI, and portrait shows them; any other
     * orientation value changes nothing. The configuration is read from this activity's own
     * resources.
     */
    public void applyOrientationLayoutResources() {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (topView != null) {
                topView.setVisibility(View.GONE);
            }
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.GONE);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            if (topView != null) {
                topView.setVisibility(View.VISIBLE);
            }
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same visibility rules, but the configuration is read through getThat().
     */
    public void applyOrientationLayout() {
        if (Configuration.ORIENTATION_LANDSCAPE == getThat().getResources().getConfiguration().orientation) {
            if (topView != null) {
                topView.setVisibility(View.GONE);
            }
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.GONE);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == getThat().getResources().getConfiguration().orientation) {
            if (topView != null) {
                topView.setVisibility(View.VISIBLE);
            }
            if (floatUiContainer != null) {
                floatUiContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the video area for the current orientation. Landscape clears the margins and centres
     * it. Portrait in pcMode sets the height to the screen width divided by the aspect ratio,
     * using the landscape ratio when the ratio is below 0.001; a 1080 px wide screen with ratio
     * 1.5 gives 720. Portrait outside pcMode fills the parent's height and records the screen
     * height. Both portrait cases add topMargin and align to the parent's top.
     */
    public void updatePlayerLayout() {
        if (Configuration.ORIENTATION_LANDSCAPE == getThat().getResources().getConfiguration().orientation) {
            if (surfaceContainer != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceContainer
                        .getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceContainer.setLayoutParams(layoutParams);
            }
        } else if (Configuration.ORIENTATION_PORTRAIT == getThat().getResources().getConfiguration().orientation) {
            if (surfaceContainer != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceContainer
                        .getLayoutParams();
                if (pcMode) {
                    float ratioAspect = getAspectRatio();
                    if (ratioAspect - 0.0 < 0.001) {
                        ratioAspect = LiveShowUtils.landscapeRatio;
                    }

                    videoHeight = (int) (ScreenUtil.getScreenWidth(this) / ratioAspect);
                    layoutParams.height = videoHeight;
                } else {
                    videoHeight = ScreenUtil.getScreenHeight(this);
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }

                layoutParams.setMargins(0, topMargin, 0, 0);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                surfaceContainer.setLayoutParams(layoutParams);
            }

        }

        if (videoView instanceof PhoneVideoView && pcMode) {
            ((PhoneVideoView) videoView).layoutPending = true;
        }
    }

    /**
     * On ACTION_DOWN the chat input may be hidden first, but the event is still dispatched
     * normally either way. Other actions go to the window first and fall back to onTouchEvent when
     * nothing consumes them or an exception is thrown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = this.getThat().getCurrentFocus();
                if (chatBottomView != null)
                    hideIfTouchOutside(v, event);
                return super.dispatchTouchEvent(event);
            }


            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
        } catch (Exception e) {
        }
        return onTouchEvent(event);
    }

    @Override
    protected void initBaseView() {
        try {
            // The poster view is optional, and a failed lookup is ignored.
            PosterView view = (PosterView) findViewById(R.id.poster_view);
            posterView = view;
            if (view != null) {
                view.setListener(posterListener);
            }
        } catch (Exception e) {
        }
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        chatFragmentContainer = (FrameLayout) findViewById(R.id.fl_chat_fragment);
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        guideLayout.setOnClickListener(this);
        surfaceContainer.setLongClickable(true);
        surfaceContainer.setOnTouchListener(this);
        // Waits for the first layout pass with a non-zero size and removes itself on that pass.
        // The body still runs on the same pass, but it applies the portrait layout and sets
        // layoutReady only when the network is connected.
        surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (surfaceContainer.getHeight() != 0 && surfaceContainer.getWidth() != 0) {
                    surfaceContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (networkConnected) {
                    checkSizeChanged();
                    setPortraitAspectLayout(aspectRatio);
                    videoView.setFixedSize(1, 0.0F, 540, 960, 0.0F);
                    layoutReady = true;
                }
            }
        });
    }

    /**
     * Each call also requests the video info, so onRetryNetwork, finishActivity,
     * requestNetworkWatch and the error view's retry all trigger a reload.
     */
    @Override
    protected void hideLoading() {
        super.hideLoading();
        requestVideoInfo();
    }

    /**
     * Sends the report and ignores the response. Callers pass videoId first, then the controller's
     * current and total time.
     */
    protected void reportPlayProgress(long timeCode, long start, long end) {

        ShowRequestService.reportProgress(getThat(), timeCode, start, end, new NetworkService.OnResponseListener<Api_BoolResp>() {


            @Override
            public void onComplete(boolean success, Api_BoolResp result, int status, String message) {
            }

            @Override
            public void onInernError(int statusCode, String message) {
            }

        });
    }

    private void cancelLikeReport() {
        if (messageHandler != null) {
            messageHandler.removeMessages(WHAT_REPORT_LIKE);
        }
    }

    /**
     * Relaunches playback of the current video through the launcher, carrying back the return
     * values parseIntent read from is_need_back, extras_retUrl and pendingShareUrl.
     */
    @Override
    public void gotoShowActivity() {
        new HashMap<>();
        MediaPlayEntryParam entryParam = new MediaPlayEntryParam("" + videoId);
        entryParam.pageSource = pageSource;
        entryParam.needBack = hasPendingShare;
        entryParam.retUrl = pendingShareId;
        entryParam.retScheme = pendingShareUrl;
        MediaPlayLauncher.startMediaPlay(getThat(), entryParam);
    }

    /**
     * The follow dialog and the timer dialog are views inside this layout, shown and hidden with
     * setVisibility. Logged-out viewers lose the follow button and get an invisible share icon.
     */
    @Override
    protected void initContentViews() {
        floatUiContainer = (RelativeLayout) findViewById(R.id.float_ui_container);
        topView = (LSUITopView) findViewById(R.id.rl_ui_top);
        topView.setInviteRankingVisibility(View.GONE);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_ui_bottom);
        bottomView = (LSUIBottomViewNew) findViewById(R.id.rl_ui_icon);
        followDialog = (LSFollowDialog) findViewById(R.id.rl_dialog);
        followTimerDialog = (LSFollowTimerDialog) findViewById(R.id.rl_timer_dialog);

        if (!isLoggedIn()) {
            topView.setFollowBtnGone(true);

            bottomView.setShareVisibility(View.INVISIBLE);
        }

        if (shareHelper == null)
            shareHelper = new SharePanel(getThat());
    }

    @Override
    protected void finishActivity() {
        // canResume is cleared first. The info request fired by hideLoading, if it is answered,
        // then shows the comment container instead of starting playback.
        canResume = false;
        hideLoading();
        networkDialog.dismiss();
        finish();
    }

    @Override
    protected void initFullScreenButton() {
        if (this.fullScreenView != null) {
            this.fullScreenView = null;
        }
    }

    /**
     * Sends count likes for the current video, and sends nothing until both the anchor and the
     * video are known. On success, a server total actionNum above the local total replaces it.
     * From a local 0 the total is copied directly; otherwise the difference is animated through
     * addLikes, so local 12 and server 15 add 3. Failures leave pendingLikeCount unchanged for a
     * later flush.
     */
    private void sendLikes(final long count) {
        if (anchorUserId <= 0 || videoVo == null) {
            return;
        }

        ShowRequestService.sendLike(getThat(), videoVo.timesCode, anchorUserId, count, 40, new NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult>() {

            @Override
            public void onComplete(boolean success, Api_HLINTERACT_DoInteractResult data, int statusCode, String message) {
                if (success && data != null) {
                    if (data.actionNum > likeCount) {
                        if (0 == likeCount) {
                            likeCount = data.actionNum;
                            updateThumbsUpNum(likeCount);
                        } else {
                            addLikes(data.actionNum - likeCount);
                        }
                    }

                    // Only the amount sent is removed, floored at zero. With 5 pending and 3 sent,
                    // the 2 taps made during the request stay pending.
                    pendingLikeCount = Math.max(pendingLikeCount - count, 0);
                }
            }

            @Override
            public void onInernError(int statusCode, String message) {
            }
        });
    }

    private void updateTopView(String anchorAvatar, String level, String anchorNick, String followerNum, String contributionValue, String replyNumStr) {
        if (topView != null) {
            topView.updateUserInfo(anchorAvatar, level, anchorNick, followerNum, contributionValue, replyNumStr, getWatchingText());
        }
    }

    /**
     * Shows the timer dialog unless the viewer follows, the dialog is missing, or it is already
     * visible. The subtitle is the fans label, a space and the follower count. Its follow action
     * passes "UNFOLLOW", which maps to code 1. Exceptions are dropped.
     */
    public void showFollowTimerDialog(VideoVO videoVo) {
        if (videoVo == null) {
            return;
        }

        try {
            if (!isFollowing && followTimerDialog != null && followTimerDialog.getVisibility() != View.VISIBLE) {
                followTimerDialog.show(videoVo.anchorUserAvatar, videoVo.anchorUserNick, getResources().getString(R.string.ls_consult_timer_dialog_fans) + " " + videoVo.followerNum,
                        new LSFollowTimerDialog.OnAttentionListener() {
                            @Override
                            public void onAttention() {
                                makeEvent("pajk_play_focus_click", "点击-关注主播");
                                requestFollowAction("UNFOLLOW", anchorUserId);
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts below 1 are ignored; the heart view plays one tap animation per like in count.
     */
    private void addLikes(long count) {
        if (count < 1) {
            return;
        }
        likeCount += count;
        updateThumbsUpNum(likeCount);

        if (heartView != null) {
            heartView.tapTimes(count);
        }
    }

    @Override
    public void showStopStatus(boolean stop) {
        if (stop) {
            showStatus(View.VISIBLE, LiveShowUtils.StatusType.stop);
        } else {
            showStatus(View.GONE, LiveShowUtils.StatusType.loading);
        }
    }

    /**
     * Refreshes the controller state after the base class has attached the video view.
     */
    @Override
    public void addVideoViewToActivity() {
        super.addVideoViewToActivity();
        refreshPlayerState();
    }

    @Override
    protected void updateControllerState() {
        super.updateControllerState();
        if (mediaController != null) {
            mediaController.showFullScreenOnly();
        }
    }

    /**
     * pcMode leaves sizing to updatePlayerLayout and the overridden size hooks, so only the other
     * layout applies the portrait aspect here.
     */
    @Override
    protected void initPlayViews() {
        super.initPlayViews();
        if (!pcMode) {
            checkSizeChanged();
            setPortraitAspectLayout(aspectRatio);
        }
    }

    /**
     * Landscape hides the status bar with FLAG_FULLSCREEN and portrait restores it, before the
     * base handling runs. The controller and the layout are refreshed only in pcMode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
        if (pcMode) {
            onOrientationChanged(landscape);
            applyOrientationLayoutResources();
        }
    }

    /**
     * Full screen gets animated, auto-hiding controls; otherwise the controls stay visible
     * permanently. The controller's share button is hidden in both cases.
     */
    private void refreshPlayerState() {
        updateControllerState();
        if (mediaController != null) {
            if (fullScreen) {
                mediaController.setIsAnimationEnabled(true);
                mediaController.showControls();
            } else {
                mediaController.showControlsPermanently();
            }
        }
        updateShareVisibility(fullScreen);
    }

    private void updateShareVisibility(boolean visible) {
        if (mediaController != null) {
            mediaController.setShareVisible(false);
        }
    }

    /**
     * Sets the full-screen icon from the orientation and resizes the video area.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (mediaController != null) {
            mediaController.showFullScreenOnly();
        }
        updateFullScreenIcon(isLandscape);
        updatePlayerLayout();
    }

    /**
     * Layout 1 toggles the chat input. Showing it hides the top bar and the like counter, keeping
     * their space, removes the bottom icons and opens the input; hiding reverses these steps in
     * the opposite order. Layout 3 opens the share panel and sets sharing, which onShareSuccess
     * checks. Other ids are ignored.
     */
    @Override
    public void showLayout(int layoutId, boolean show) {
        switch (layoutId) {
            case 1://聊天窗口
                if (show) {
                    if (topView != null) {
                        topView.setVisibility(View.INVISIBLE);
                    }
                    if (null != thumbsUpLayout) {
                        thumbsUpLayout.setVisibility(View.INVISIBLE);
                    }
                    if (null != bottomIconView) {
                        bottomIconView.setVisibility(View.GONE);
                    }
                    if (null != chatLayout) {
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    if (null != commentView) {
                        ChatBottomView chatBottomView = commentView.getLsChatBottomView();
                        if (chatBottomView != null)
                            chatBottomView.showInput();
                    }
                } else {
                    if (null != commentView) {
                        ChatBottomView chatBottomView = commentView.getLsChatBottomView();
                        if (chatBottomView != null)
                            chatBottomView.hideInput();
                    }
                    if (null != chatLayout) {
                        chatLayout.setVisibility(View.GONE);
                    }
                    if (topView != null) {
                        topView.setVisibility(View.VISIBLE);
                    }
                    if (null != thumbsUpLayout) {
                        thumbsUpLayout.setVisibility(View.VISIBLE);
                    }
                    if (null != bottomIconView) {
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 3:
                if (show && shareHelper != null) {
                    shareHelper.showPanel(null);
                    sharing = true;
                }
                break;
        }
    }

    /**
     * Case-insensitive. Null or empty means not following; UNFOLLOW clears the flag; FOLLOW and
     * BOTHFOLLOW set it; any other value leaves it as it was.
     */
    private void updateFollowingFlag(String currentUserFollowStatus) {
        if (TextUtils.isEmpty(currentUserFollowStatus)) {
            isFollowing = false;
            return;
        }
        if (currentUserFollowStatus.equalsIgnoreCase("UNFOLLOW")) {
            isFollowing = false;
        } else if (currentUserFollowStatus.equalsIgnoreCase("BOTHFOLLOW") || currentUserFollowStatus.equalsIgnoreCase("FOLLOW")) {
            isFollowing = true;
        }
    }

    /**
     * Follow request used by the player's attention callback. A success with no data, or with no
     * video loaded, changes nothing; otherwise applyFollowResult updates the screen using the
     * video's anchor fields. Errors show a toast with the message for the error code.
     */
    protected void changeFollowStatus(long anchorId, int status) {
        ShowRequestService.followAnchor(getThat(), anchorId, status, new NetworkService.OnResponseListener<AnchorFollowUserVO>() {

            @Override
            public void onComplete(boolean success, AnchorFollowUserVO userInfo, int errcode, String errmsg) {
                if (errcode == 0) {
                    if (userInfo == null || videoVo == null) {
                        return;
                    }
                    applyFollowResult(userInfo.currentUserFollowStatus, videoVo.anchorUserNick, videoVo.anchorUserId, userInfo.followNumber);
                } else {
                    ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), errcode), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onInernError(int errcode, String errmsg) {
                ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), errcode), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * In pcMode, back leaves full screen first and otherwise finishes; other layouts use the base
     * behaviour.
     */
    @Override
    public void onBackBtnClick() {
        if (pcMode) {
            if (fullScreen) {
                onFullScreenBtnClick();
            } else {
                finish();
            }
        } else {
            super.onBackBtnClick();
        }
    }

    @Override
    public void onAttentionListener(boolean isFollow) {
        super.onAttentionListener(isFollow);
        handleFollowClick(isFollow, false);
    }

    /**
     * Maps isFollow to code 2 and its opposite to 1. A request from the player with code 2 opens
     * the anchor's home page instead of sending a request. With no video loaded, nothing happens.
     */
    private void handleFollowClick(boolean isFollow, boolean isFromPlayer) {
        int status = -1;
        if (videoVo == null)
            return;
        if (isFollow) {
            status = 2;
        } else {
            status = 1;
        }
        if (isFromPlayer && status == 2) {
            UrlUtils.openUserHome(getThat(), videoVo.anchorUserId, pageSource);
        } else
            changeFollowStatus(videoVo.anchorUserId, status);
    }

    /**
     * Formats the like counter. Below 1 it is hidden; below 10000 it shows the plain number; below
     * 10000000 it shows tens of thousands with one decimal and the 万 unit, dropping a trailing .0;
     * larger values show 999.9万. For example, 12345 gives 1.2万 and 20000 gives 2万.
     */
    private void updateThumbsUpNum(long likeCount) {
        if (thumbsUpNumView == null) {
            return;
        }

        if (likeCount < 1) {
            thumbsUpNumView.setVisibility(View.GONE);
        } else {
            String likeCountStr;
            if (likeCount < 10000) {
                likeCountStr = String.valueOf(likeCount);
            } else if (likeCount < 10000000) {
                likeCountStr = String.format("%.1f", likeCount / 10000f);
                if (likeCountStr.endsWith(".0")) {
                    likeCountStr = likeCountStr.substring(0, likeCountStr.length() - 2);
                }
                likeCountStr += "万";
            } else {
                likeCountStr = "999.9万";
            }

            thumbsUpNumView.setText(likeCountStr);
            thumbsUpNumView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a loaded video. videoVo is replaced even by null, and a null value then stops here.
     * showType is set before the top bar so the watching suffix matches. anchorUserId and roomId
     * are set before applyBroadcastInfo builds the shopping view that uses them.
     */
    protected void onVideoInfoLoaded(VideoVO vo) {
        videoVo = vo;
        if (vo == null) {
            return;
        }

        updateShowType();

        anchorUserId = vo.anchorUserId;

        updateTopView(vo.anchorUserAvatar, vo.level, vo.anchorUserNick, NumberFormatUtils.formatCount(getThat(), vo.followerNum),
                vo.contributionValue, vo.replyNumStr);

        roomId = videoVo.roomId;

        applyBroadcastInfo(vo);

        if (!TextUtils.isEmpty(videoVo.notice)) {
            showAnnouncement(videoVo.notice);
        }
        initExplain(videoVo.timesCode, videoId, isExplainEnabled());
        setShowInfo(showType, videoVo.replyNumStr, videoVo.currentUserFollowStatus, videoVo.title);
        showPositionGuide(vo.positionVOList);
        // When canResume is false, the comment container is shown over the video instead of
        // starting playback.
        if (canResume) {
            hideCommentContainer();
            playVideo(videoVo);
        } else {
            showCommentContainer();
        }

        // This line counts only FOLLOW. updateFollowingFlag below also treats BOTHFOLLOW as
        // following, so the flag is settled before the prompt is scheduled.
        isFollowing = "FOLLOW".equalsIgnoreCase(vo.currentUserFollowStatus);
        setTitleText(vo.currentUserFollowStatus);

        if (isLoggedIn()) {
            updateFollowButton(vo.currentUserFollowStatus);
        }
        updateFollowingFlag(vo.currentUserFollowStatus);
        // The prompt delay is given in seconds, so a followAlertDuration of 30 posts WHAT_FOLLOW
        // after 30000 ms. The prompt is scheduled only on the first load by a logged-in viewer who
        // is not following, with a positive duration. The counter goes up even when nothing is
        // posted.
        if (isLoggedIn() && alertShownCount == 0) {
            if (!isFollowing && messageHandler != null && videoVo.followAlertDuration > 0) {
                messageHandler.sendEmptyMessageDelayed(WHAT_FOLLOW, videoVo.followAlertDuration * 1000);
            }
            alertShownCount++;
        }

        // The server's vote count replaces the local total, and pendingLikeCount is kept.
        likeCount = vo.voteCount;

        updateThumbsUpNum(likeCount);

        if (isLoggedIn()) {
            fetchShareInfo(videoVo.timesCode);
        }
        reportPlaybackExposure();
    }

    /**
     * Uses the inherited timeCode field, not the video's timesCode.
     */
    private void reportPlaybackExposure() {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("anchorUserId", anchorUserId);
        eventMap.put("videoId", videoId);
        eventMap.put("timesCode", timeCode);
        track(eventMap, "app.playback.playback.0");
    }

    /**
     * Loads the explain list and gives the view an event map for its own reports; exceptions are
     * dropped.
     */
    private void initExplain(String timesCode, long videoId, boolean allowed) {
        try {
            if (combinedExplainView != null) {
                combinedExplainView.loadExplain(timesCode, videoId, allowed);
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("anchorUserId", anchorUserId);
                eventMap.put("videoId", videoId);
                eventMap.put("timesCode", timesCode);
                combinedExplainView.setEventMap(eventMap);
                combinedExplainView.setUpdateVisibilityListener(visibilityListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the bottom bar's input visibility in step with the explain view.
     */
    CombinedExplainCommentView.VisibilityListener visibilityListener = new CombinedExplainCommentView.VisibilityListener() {
        @Override
        public void setVisibility(int visible) {
            if (null != bottomView) {
                bottomView.setInputVisibility(visible);
            }

        }
    };

    /**
     * Needs a non-empty timesCode. The result is used only while videoVo is still set: it is
     * stored, set as the share panel's data and passed to the poster.
     */
    private void fetchShareInfo(String timesCode) {
        if (TextUtils.isEmpty(timesCode)) {
            return;
        }
        ShowRequestService.getShareInfo(getThat(), timesCode, new NetworkService.OnResponseListener<AppShareInfo>() {
            @Override
            public void onComplete(boolean success, AppShareInfo data, int statusCode, String message) {
                if (statusCode == 0 && data != null && videoVo != null) {
                    shareInfo = data;
                    shareWithInfo(videoVo.title, videoVo.categoryName, videoVo.videoImg, videoVo.shareLinks,
                            videoVo.shareLinks, videoVo.subTitle, data, videoVo.anchorUserNick);

                    updatePosterData(videoVo, data);
                }
            }

            @Override
            public void onInernError(int statusCode, String message) {

            }
        });
    }

    /**
     * Builds the share text. The title is the viewer's nickname; without one it is the
     * default-nick resource plus the user id, or empty for guests. The share-title resource, the
     * anchor's nickname and the closing resource follow. The description joins category and info
     * with "-" when both exist, so "Health" and "Sleep" give "Health-Sleep"; one alone is used as
     * it is, and neither gives an empty string.
     */
    protected void shareWithInfo(String title, String categoryName, String videoImg, String shareUrl, String upShareUrl, String info,
                                 Api_WEBCAST_AppShareInfo appShareInfo, String anchorUserNick) {
        String usernick = "";
        if (!ShowSettings.getInstance().isGuestMode()) {
            usernick = getResources().getString(R.string.default_user_nick_name)
                    + ServiceManager.get().getUserInfoService().getUserId();
        }
        title = ((!TextUtils.isEmpty(NickNameUtils.getNickName(getApplicationContext()))) ? NickNameUtils
                .getNickName(getApplicationContext()) : usernick)
                + getResources().getString(R.string.playback_share_title)
                + anchorUserNick
                + getString(R.string.playback_share_have_a_look);

        String desc = "";
        if ((!TextUtils.isEmpty(categoryName)) || (!TextUtils.isEmpty(info))) {

            String infoString = "";
            infoString += (TextUtils.isEmpty(categoryName)) ? "" : categoryName;
            infoString += (!TextUtils.isEmpty(categoryName))
                    && (!TextUtils.isEmpty(info)) ? "-" : "";
            infoString += (!TextUtils.isEmpty(info)) ? info : "";

            desc = infoString;
        }
        if (shareHelper != null) {
            shareHelper.setShareData(title, desc, videoImg, shareUrl, upShareUrl,
                    appShareInfo,"");
        }
    }

    /**
     * Always starts the stream as REPLAY, whatever showType holds.
     */
    private void playVideo(VideoVO videoVo) {
        startPlay(videoVo.downLoadUrl, videoVo.ccRoomId, videoVo.ccVideoId, videoVo.timesCode, videoVo.streamVendor,
                LiveShowUtils.ShowType.REPLAY);
    }

    private void applyFollowInfo(String num, String status, long anchorUserid) {
        updateFansNum(num);

        updateFollowButton(status);
    }

    /**
     * Matches exact case, unlike followStatusType. A null status returns early, because switching
     * on a null string throws. FOLLOW and BOTHFOLLOW hide the button, UNFOLLOW shows it, and other
     * values leave it unchanged.
     */
    private void updateFollowButton(String followStatus) {
        if (topView == null || followStatus == null) {
            return;
        }
        switch (followStatus) {
            case "FOLLOW":
                topView.setFollowBtnGone(true);
                break;
            case "UNFOLLOW":
                topView.setFollowBtnGone(false);
                break;
            case "BOTHFOLLOW":// 互相关注
                topView.setFollowBtnGone(true);
                break;
            default:
                break;
        }
    }

    private void updateFansNum(String fansCount) {
        if (topView != null) {
            topView.setFansNum(fansCount);
        }
    }

    /**
     * Turns the status into a request code with followStatusType and sends it. The guard checks
     * the loaded video's anchor, but the request targets the id passed in, which can be another
     * user from the popup.
     */
    final void requestFollowAction(String followStatus, long anchorUserId) {
        int status = followStatusType(followStatus);
        if (videoVo != null && videoVo.anchorUserId > 0) {
            requestFollow(anchorUserId, status);
        }
    }

    /**
     * On success the popup and title update for any target, but the fan count and follow button
     * update only when the target is this video's anchor. Errors show a toast with the message for
     * the error code.
     */
    private void requestFollow(long anchorUserId, int status) {
        ShowRequestService.followAnchor(getThat(), anchorUserId, status, new NetworkService.OnResponseListener<AnchorFollowUserVO>() {
            @Override
            public void onComplete(boolean success, AnchorFollowUserVO userInfo, int errcode, String errmsg) {
                if (errcode == 0 && userInfo != null) {
                    handleFollowUserInfo(userInfo);

                    if (userInfo.targetId == LSMediaPlayActivity.this.anchorUserId) {
                        applyFollowInfo(NumberFormatUtils.formatCount(getThat(), userInfo.followNumber),
                                userInfo.currentUserFollowStatus, LSMediaPlayActivity.this.anchorUserId);
                    }
                } else {
                    ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), errcode), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onInernError(int errcode, String errmsg) {
                ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), errcode), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebinds the popup with a FollowButtonListener built from the new status, so the popup's next
     * click acts on that status. When the timer dialog is showing, a success toast appears and the
     * dialog is hidden 200 ms later.
     */
    private void handleFollowUserInfo(AnchorFollowUserVO userInfo) {
        if (userInfo == null)
            return;

        if (followDialog != null) {
            followDialog.updateFansAndAction(userInfo.followNumber, followDialog.getFollowButtonText(userInfo.currentUserFollowStatus),
                    new FollowButtonListener(this, userInfo));
        }

        if (userInfo.currentUserFollowStatus != null) {
            setTitleText(userInfo.currentUserFollowStatus);
            updateFollowButton(userInfo.currentUserFollowStatus);
            updateFollowingFlag(userInfo.currentUserFollowStatus);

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
     * Case-insensitive and null-tolerant, because the constant is the receiver. UNFOLLOW, null and
     * unknown values give 1; FOLLOW and BOTHFOLLOW give 2.
     */
    public int followStatusType(String status) {
        if ("UNFOLLOW".equalsIgnoreCase(status)) {
            return 1;
        } else if ("FOLLOW".equalsIgnoreCase(status) || "BOTHFOLLOW".equalsIgnoreCase(status)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Writes the status and follower count back into videoVo, so a later timer prompt shows the
     * new count, then refreshes the flag, the title and the button.
     */
    private void applyFollowResult(String currentUserFollowStatus, String name, long anchorUserId, long followerNum) {
        if (videoVo == null) {
            return;
        }
        videoVo.currentUserFollowStatus = currentUserFollowStatus;
        videoVo.followerNum = followerNum;
        // 确定当前的关注状态
        updateFollowingFlag(currentUserFollowStatus);
        setTitleText(currentUserFollowStatus);
        updateFollowButton(currentUserFollowStatus);
    }

    /**
     * The comment container is added over the surface with -1 for width and height, which is
     * MATCH_PARENT.
     */
    @Override
    protected void attachViewsToContainer(boolean changeAspectRatio) {
        super.attachViewsToContainer(changeAspectRatio);
        if (commentContainer != null && surfaceContainer != null) {
            surfaceContainer.addView(commentContainer, -1, -1);
        }
    }

    public void applyBroadcastInfo(VideoVO vo) {
        if (vo == null) {
            return;
        }
        // Non-app-broadcast content switches a non-phone layout to phone mode with the landscape
        // ratio. This runs once, since pcMode then stays true.
        if (!pcMode && !vo.appBroadcast) {
            pcMode = true;
            applyOrientationLayout();
            aspectRatio = LiveShowUtils.landscapeRatio;
            updatePlayerLayout();
            layoutVideoByAspect(aspectRatio);
        }
        // This runs after the mode switch above, because the gap visibility and shopping margins
        // depend on pcMode.
        updateBottomGap();
        // App broadcasts use the portrait ratio and hide the controller's full-screen button;
        // other videos show the button.
        if (vo.appBroadcast) {
            aspectRatio = LiveShowUtils.portraitRatio;
            if (mediaController != null) {
                mediaController.setShowFullScreen(false);
            }
        } else {
            if (mediaController != null) {
                mediaController.setShowFullScreen(true);
            }
        }
        updateBackground();
    }

    /**
     * Uses bottomGapView from initBottomView without a null check; the gap is shown outside
     * pcMode. The shopping view is rebuilt each time, after the mode is settled.
     */
    private void updateBottomGap() {
        if (pcMode) {
            bottomGapView.setVisibility(View.GONE);
        } else {
            bottomGapView.setVisibility(View.VISIBLE);
        }
        initShoppingView();

    }

    private void updateBackground() {
        if (rootLayout != null) {
            rootLayout
                    .setBackgroundResource(pcMode ? R.drawable.mp_bg : R.drawable.mp_phone_bg);
        }
    }

    @Override
    protected void showGoodDetail(Api_LiveSaleApi_Good good) {
        try {

            if (combinedExplainView != null) {
                if (combinedExplainView.getExplainView() != null) {
                    combinedExplainView.getExplainView().selectGood(good);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Depends on operationHelper from initShoppingView, which applyBroadcastInfo runs before
     * showPositionGuide calls this method. The bottom icon is shown or hidden depending on whether
     * bindPosition accepted the position; exceptions are dropped.
     */
    public void showOperationPanel(int onState, long id, int positionType, String positionImg, String guideLanguage, String positionTargetUrl) {
        try {
            if (operationHelper != null) {
                bottomIconView.setOperationIcon(operationHelper);
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("videoId", videoId);
                eventMap.put("anchorUserId", videoVo != null ? videoVo.anchorUserId : 0L);
                boolean result = operationHelper.bindPosition(onState, id, positionType, positionImg, guideLanguage, positionTargetUrl, eventMap);
                if (result) {
                    bottomIconView.showOperation();
                    operationHelper.showIcon();
                } else {
                    bottomIconView.hideOperation();

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStopStatus() {
        super.onStopStatus();
    }

    public void onStartPlayer() {

    }

    @Override
    public void onPositionUpdate(long position) {
    }

    /**
     * Outside pcMode the aspect ratio reported by the video is ignored, which keeps the portrait
     * layout.
     */
    @Override
    protected void updateAspectRatio(int width, int height, boolean applyAspectRatio) {
        if (pcMode)
            super.updateAspectRatio(width, height, applyAspectRatio);
    }

    /**
     * Outside pcMode the container fills the screen width and the parent's height.
     */
    @Override
    protected void updateContainerSize(boolean zeroVisiable) {
        if (pcMode) {
            super.updateContainerSize(zeroVisiable);
        } else {
            if (surfaceContainer != null) {
                ViewGroup.LayoutParams layoutParams = surfaceContainer.getLayoutParams();
                layoutParams.width = ScreenUtil.getScreenWidth(this);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                surfaceContainer.setLayoutParams(layoutParams);
            }
        }
    }

    private void showAnnouncement(String announcement) {
        if (commentView != null) {
            commentView.addAnnouncement(announcement);
        }
    }

    @Override
    public String getPageSource() {
        return super.getPageSource();
    }

    /**
     * An exact "BROADCAST" maps to REPLAY; any other value, including null, maps to UNICAST.
     */
    protected void updateShowType() {
        if (videoVo == null) return;
        if ("BROADCAST".equals(videoVo.videoPlayType)) {
            showType = LiveShowUtils.ShowType.REPLAY;
        } else {
            showType = LiveShowUtils.ShowType.UNICAST;
        }
    }

    @Override
    protected void enableTitleBar() {
        flags = BaseFragmentActivity.FLAG_NET_ERROR;
    }

    @Override
    protected void onPlayerStarted(long userId) {
        super.onPlayerStarted(userId);
    }

    protected void cancelFollowAlert() {
        if (messageHandler != null && messageHandler.hasMessages(WHAT_FOLLOW)) {
            messageHandler.removeMessages(WHAT_FOLLOW);
        }
    }

    private void updateFullScreenIcon(boolean isFullscreen) {
        if (mediaController == null) return;
        mediaController.setFullScreenIcon(isFullscreen);
    }

    @Override
    protected boolean isFullScreen() {
        return fullScreen || super.isFullScreen();
    }

    /**
     * Marks the network as connected, queries the network helper unless playStatus is -1, then
     * resumes.
     */
    @Override
    protected void onMobileNetwork(boolean click) {
        LogUtil.e(TAG, "---mobile network---");
        networkConnected = true;
        if (-1 != playStatus) {
            VideoNetWorkHelper.getNetworkConnected(getThat().getApplicationContext(),
                    VideoNetWorkHelper.VideoType.Video);
        }
        onNetworkResume(click);
    }

    /**
     * Acts only on a user click: it hides loading, which also reloads the video info, then queries
     * the network helper.
     */
    protected void requestNetworkWatch(boolean click) {
        if (click) {
            hideLoading();
            VideoNetWorkHelper.getNetworkConnected(getThat().getApplicationContext(),
                    VideoNetWorkHelper.VideoType.Video);
        }
    }

    /**
     * Types 1 and 2 both allow playback on the next info load; other types change nothing.
     */
    protected void onNetworkChoice(int type) {
        if (type == 1) {
            canResume = true;
        } else if (type == 2) {
            canResume = true;
        }
    }

    /**
     * Seeks to a good's offset in milliseconds. Offsets that are not positive, or that fall within
     * the last 3000 ms of the duration, are ignored; with a 600000 ms video, 598000 is dropped. A
     * player that is idle, completed, ended, in error or stopped stores the offset as
     * pendingPosition and reloads playUrl; any other player seeks directly.
     */
    @Override
    protected void showExplainGood(final Api_LiveSaleApi_Good good) {
        if (good == null) {
            return;
        }
        try {
            LogUtil.e(TAG, "goToWatchExplain -" + good.itemTitle);
            if (mediaManager != null) {
                final long duration = mediaManager.getDuration();
                if (good.timeOffset > duration - 3000) {
                    LogUtil.e(TAG, "goodtime > video duration; goodTime:" + good.timeOffset + "; duration:" + duration);
                } else {
                    if (good.timeOffset > 0) {
                        PlayerStatus playerStatus = mediaManager
                                .getState();
                        if (PlayerStatus.idle == playerStatus
                                || PlayerStatus.completed == playerStatus
                                || PlayerStatus.end == playerStatus
                                || PlayerStatus.error == playerStatus
                                || PlayerStatus.stopped == playerStatus) {
                            pendingPosition = good.timeOffset;
                            onPlayUrl(playUrl);
                        } else {
                            seekTo(good.timeOffset);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports the share only after the panel was opened through showLayout(3). The result is
     * ignored, and sharing is not reset here.
     */
    @Override
    protected void onShareSuccess() {
        if (sharing && videoVo != null) {
            ShowRequestService.reportInteract(getThat(), String.valueOf(videoVo.roomId), 0L, 0L, 3, "1", "2", "30",
                    new NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult>() {
                        @Override
                        public void onComplete(boolean success, Api_HLINTERACT_DoInteractResult data, int statusCode, String message) {
                        }

                        @Override
                        public void onInernError(int statusCode, String message) {
                        }
                    });
        }
    }

    private void hideCommentContainer() {
        if (commentContainer != null)
            commentContainer.setVisibility(View.INVISIBLE);
    }

    private void showCommentContainer() {
        if (commentContainer != null)
            commentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the poster view, both data objects and a non-empty wxParam, which becomes the poster's
     * link.
     */
    private void updatePosterData(VideoVO videoVO, AppShareInfo shareInfo) {
        if (posterView == null || videoVO == null || shareInfo == null || TextUtils.isEmpty(shareInfo.wxParam))
            return;
        ShareImageData imageData = new ShareImageData();
        imageData.avatarUrl = videoVO.anchorUserAvatar;
        imageData.nickname = videoVO.anchorUserNick;
        imageData.coverUrl = videoVO.videoImg;
        imageData.title = videoVO.title;
        imageData.linkUrl = shareInfo.wxParam;
        posterView.setData(imageData);
    }

    /**
     * The rendered poster is handed to the share panel before the panel opens, and the floating
     * video stays hidden.
     */
    @Override
    protected void onPosterSuccess(String bitmap) {
        super.onPosterSuccess(bitmap);
        dismissLoadingDialog();
        if (videoVo != null) {
            shareWithInfo2(videoVo.title, videoVo.categoryName, videoVo.videoImg, videoVo.shareLinks, videoVo.shareLinks, videoVo.subTitle, shareInfo, videoVo.anchorUserNick, bitmap);
            showLayout(3, true);
            LSFloatVideoView.getInstance(this).setShowable(false);
        }

    }

    /**
     * The share panel still opens, without a poster.
     */
    @Override
    protected void onPosterFail() {
        super.onPosterFail();
        dismissLoadingDialog();
        showLayout(3, true);
        LSFloatVideoView.getInstance(this).setShowable(false);
    }

    /**
     * Builds the same title and description as shareWithInfo, but also passes the rendered poster
     * to the share panel.
     */
    protected void shareWithInfo2(String title, String categoryName, String videoImg, String shareUrl, String upShareUrl, String info, Api_WEBCAST_AppShareInfo appShareInfo, String anchorUserNick, String bitmap) {
        String usernick = "";
        if (!ShowSettings.getInstance().isGuestMode()) {
            usernick = getResources().getString(R.string.default_user_nick_name)
                    + ServiceManager.get().getUserInfoService().getUserId();
        }
        title = ((!TextUtils.isEmpty(NickNameUtils.getNickName(getApplicationContext()))) ? NickNameUtils
                .getNickName(getApplicationContext()) : usernick)
                + getResources().getString(R.string.playback_share_title)
                + anchorUserNick
                + getString(R.string.playback_share_have_a_look);

        String desc = "";
        if ((!TextUtils.isEmpty(categoryName)) || (!TextUtils.isEmpty(info))) {

            String infoString = "";
            infoString += (TextUtils.isEmpty(categoryName)) ? "" : categoryName;
            infoString += (!TextUtils.isEmpty(categoryName))
                    && (!TextUtils.isEmpty(info)) ? "-" : "";
            infoString += (!TextUtils.isEmpty(info)) ? info : "";

            desc = infoString;
        }
        if (shareHelper != null) {
            shareHelper.setShareDataWithPoster(title, desc, videoImg, shareUrl, upShareUrl,
                    appShareInfo,"",bitmap);
        }
    }

    @Override
    protected long getUniqueId() {
        return videoId;
    }

    /**
     * Releases the player before handling the error.
     */
    protected void onVideoInfoError(int errcode) {
        releasePlayer();
        handleErrorCode(errcode);
    }

    /**
     * Five known codes each show their message and finish the activity. Any other code shows error
     * view 1002, whose retry hides the error and calls hideLoading, which requests the video info
     * again.
     */
    private void handleErrorCode(int errcode) {
        switch (errcode) {
            case 40000040: {
                String errorMsg = getThat().getString(R.string.ls_error_msg_max);
                ToastUtil.makeText(getThat(), errorMsg, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            case 40000041: {
                String errorMsg = getThat().getString(R.string.ls_error_msg_group_not_exist);
                ToastUtil.makeText(getThat(), errorMsg, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            case 40000042: {
                String errorMsg = getThat().getString(R.string.ls_error_msg_join_group_error);
                ToastUtil.makeText(getThat(), errorMsg, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            case 40000007:
                String errorMsg = getThat().getString(R.string.ls_error_msg_ban);
                ToastUtil.makeText(getThat(), errorMsg, Toast.LENGTH_SHORT).show();
                finish();
                return;
            case 40000032: {
                String errorMsg2 = getThat().getString(R.string.ls_error_msg_kick);
                ToastUtil.makeText(getThat(), errorMsg2, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            default: {
                showErrorByCode(1002, "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CrashTrail.getInstance().onClickEventEnter(view, LSMediaPlayActivity.class);
                                LSMediaPlayActivity.this.hideNetErrorView();
                                LSMediaPlayActivity.this.hideLoading();
                            }
                        });
                if (!TextUtils.isEmpty("")) {
                    ToastUtil.makeText(getThat(), "", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Status 0 always goes to onVideoInfoLoaded, even with null data; other statuses and internal
     * errors release the player through onVideoInfoError.
     */
    protected void requestVideoInfo() {
        ShowRequestService.getVideoInfo(getThat(), videoId, new NetworkService.OnResponseListener<VideoVO>() {

            @Override
            public void onComplete(boolean success, VideoVO result, int status, String message) {
                if (status == 0) {
                    onVideoInfoLoaded(result);
                } else {
                    onVideoInfoError(status);
                }
            }

            @Override
            public void onInernError(int status, String message) {
                onVideoInfoError(status);
            }
        });
    }

    @Override
    protected void setAnimationEnabled() {
        if (mediaController != null) {
            mediaController.showControlsPermanently();
            mediaController.setIsAnimationEnabled(false);
        }
    }

    /**
     * Resolves the video id, the mode and the page source before super.onCreate, then builds the
     * room and chat views after it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        MediaPlayerBusinessType type = MediaPlayerBusinessType.TYPE_VIDEO;
        initialScale = 1.0F;
        topMargin = (int) getThat().getResources().getDimension(R.dimen.pc_ls_video_top_margin);
        long savedVideoId = -1L;
        if (bundle != null) {
            savedVideoId = bundle.getLong("extras_video_id", -1L);
        }
        // Only a positive saved id restores from the bundle; otherwise the proxy activity's intent
        // is parsed.
        if (savedVideoId > 0L) {
            videoId = savedVideoId;
            // The bundle stores the inverse of pcMode under "extras_app_broadcast", matching
            // onSaveInstanceState.
            pcMode = !bundle.getBoolean("extras_app_broadcast");
            pageSource = bundle.getString("page_source");
        } else {
            parseIntent(getProxyActivity().getIntent(), false);
        }
        super.onCreate(bundle);
        initRoomViews();
        initChatView();
    }

    @Override
    public void onStart() {
        super.onStart();
        closeFloatVideo(true);
    }

    @Override
    public void pause() {
        super.pause();
        if (mediaController != null)
            mediaController.cancelAutoHide();
    }

    @Override
    public void start() {
        super.start();
        onStartPlayer();
        if (mediaController != null) {
            mediaController.showControls();
        }
    }

    /**
     * Reports progress whenever the player stops after being hidden.
     */
    @Override
    public void stopPlayerAfterHide() {
        super.stopPlayerAfterHide();
        if (mediaController != null)
            reportPlayProgress(videoId, mediaController.getCurrentTime(),
                    mediaController.getTotalTime());
    }

    @Override
    protected void updateVideoSize() {
        if (pcMode) {
            super.updateVideoSize();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LSFloatVideoView.getInstance(this).setShowable(true);
        updateShareVisibility(fullScreen);
    }

    /**
     * Reads the launch parameters. seekPosition is in seconds: "12.5" gives a pendingPosition of
     * 12500, an unparsable value gives 0, and a missing one leaves it unchanged.
     */
    protected void parseIntent(Intent intent, boolean initial) {
        if (intent == null) {
            finish();
            return;
        }
        String videoId = intent.getStringExtra("extras_video_id");
        hasPendingShare = intent.getBooleanExtra("is_need_back", false);
        pendingShareId = intent.getStringExtra("extras_retUrl");
        pendingShareUrl = intent.getStringExtra("pendingShareUrl");

        String seekPoint = intent.getStringExtra("seekPosition");
        if (!TextUtils.isEmpty(seekPoint)) {
            try {
                pendingPosition = (long) (Double.parseDouble(seekPoint) * 1000);
            } catch (NumberFormatException nfe) {
                pendingPosition = 0;
            }
        }

        fullScreen = initial;

        if (videoId != null) {
            // Carriage returns, newlines and surrounding whitespace are stripped before parsing.
            videoId = videoId.replace("\r", "").replace("\n", "").trim();
        }
        if (TextUtils.isEmpty(videoId)) {
            finish();
        } else {
            try {
                this.videoId = Long.parseLong(videoId);
            } catch (NumberFormatException e) {
                this.videoId = 0;
                LogUtil.i("", "videoid is error_format;---->videoId:" + this.videoId);
                finish();
            }

        }
        // finish() does not end this method; this check is what returns once the id is not
        // positive.
        if (this.videoId <= 0) {
            finish();
            return;
        }
        // An empty bizInfo sets eventSource to an empty string rather than null.
        String bizInfo = intent.getStringExtra("bizInfo");
        if (!TextUtils.isEmpty(bizInfo)) {
            this.eventSource = bizInfo;
        } else {
            this.eventSource = "";
        }
        playPath = intent.getStringExtra("video_path");
        if (TextUtils.isEmpty(playPath)) {
            playPath = "" + this.videoId;
        } else {
            playPath = playPath + "+" + this.videoId;
        }

        pageSource = intent.getStringExtra("page_source");
    }


    @Override
    public void onDestroy() {
        // Flushes pending likes before the timer is cancelled, so taps from the last 5 seconds are
        // still sent.
        if (pendingLikeCount > 0) {
            sendLikes(pendingLikeCount);
        }

        cancelLikeReport();

        cancelFollowAlert();
        super.onDestroy();
    }


    /**
     * Handles a new launch. The intent is stored first so that getIntent returns it. A floating
     * video that is showing is closed with floatEnabled set during the close, and floatEnabled is
     * then cleared.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (LSFloatVideoView.isFloatViewShowing()) {
            floatEnabled = true;
            closeFloatVideo(false);
        }
        floatEnabled = false;

        String id = intent.getStringExtra("extras_video_id");
        if (id != null) {
            id = id.replace("\r", "").replace("\n", "").trim();
        }
        // With current id 42, an extra of "42\n" matches after trimming and takes the lighter path
        // below. A different or missing id reports progress for the old video and clears the id,
        // URL and pcMode, so applyBroadcastInfo can choose the mode again. The player, room and
        // chat views are then rebuilt.
        if (id == null || !id.equalsIgnoreCase(Long.toString(videoId))) {
            if (mediaController != null)
                reportPlayProgress(videoId, mediaController.getCurrentTime(),
                        mediaController.getTotalTime());
            resetPlayerInfo();
            videoId = 0;
            playUrl = "";
            pcMode = false;
            parseIntent(intent, false);
            reinitViews();
            initPlayViews();
            refreshPlayerState();
            attachViewsToContainer(true);
            initRoomViews();
            initChatView();
        } else {
            // The same video is parsed again keeping fullScreen, and the chat view is not rebuilt.
            parseIntent(intent, fullScreen);
            initPlayViews();
            refreshPlayerState();
            initRoomViews();
        }
    }

    /**
     * When no floating view takes over, progress is reported and floating is disabled; the chat
     * input is hidden in both cases.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.w("tux", "LSMediaPlayActivity onStop isInitialized:" + isPlayerReady());
        if (!showFloatView()) {
            if (mediaController != null)
                reportPlayProgress(videoId, mediaController.getCurrentTime(),
                        mediaController.getTotalTime());
            floatEnabled = false;
        } else {
            floatEnabled = true;
        }
        showLayout(1, false);
    }

    /**
     * show_type and page_source are written only when they are set, and pcMode is stored inverted.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (showType != null) {
            outState.putString("show_type", showType.toString());
        }
        outState.putLong("extras_video_id", videoId);
        outState.putBoolean("extras_app_broadcast", !pcMode);
        if (!TextUtils.isEmpty(pageSource))
            outState.putString("page_source", pageSource);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (pcMode && fullScreen) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            return false;
        }
    }

    /**
     * Taps are swallowed while the comment container is visible. After the base toggle, playStatus
     * 4 cancels auto-hide so the controls stay on screen.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (commentContainer != null && commentContainer.getVisibility() == View.VISIBLE) {
            return true;
        }

        boolean toggled = super.onSingleTapUp(event);
        if (playStatus == 4 && mediaController != null) {
            mediaController.cancelAutoHide();
        }
        return toggled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (pcMode && fullScreen) {
            return super.onTouch(v, event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back exits full screen in phone mode, forces portrait when landscape, and
            // otherwise goes back while reporting the key as unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (fullScreen && pcMode) {
                    onFullScreenBtnClick();
                    return true;
                } else if (Configuration.ORIENTATION_LANDSCAPE == LSMediaPlayActivity.this.getResources().getConfiguration().orientation) {
                    LSMediaPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                } else {
                    LSMediaPlayActivity.this.onBackPressed();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignored outside pcMode. Entering full screen enables animated, auto-hiding controls and
     * hides the full-screen button. Leaving it turns animation off, cancels auto-hide and shows
     * the button.
     */
    @Override
    public void onFullScreenBtnClick() {
        if (pcMode) {
            super.onFullScreenBtnClick();
            fullScreen = !fullScreen;
            if (mediaController != null)
                if (fullScreen) {
                    mediaController.setIsAnimationEnabled(true);
                    mediaController.setShowFullScreen(false);
                } else {
                    mediaController.setIsAnimationEnabled(false);
                    mediaController.cancelAutoHide();
                    mediaController.setShowFullScreen(true);
                }
        }
    }

    @Override
    public void onControllerToggled(boolean shown) {
    }


}
