/*
 * Base screen of a live room: it loads the room's broadcast record, opens or switches the stream,
 * and drives follow actions, chat control messages, sharing and a treasure-box timer. Start-up
 * reads the room id and show type from saved state or the intent before super.onCreate, and
 * refreshPlayerUi and onStart re-fetch the broadcast through requestBroadcast into
 * onBroadcastInfo. The follow listeners share the confirmDialog field and call back into
 * toggleFollow, whose result rebinds the follow dialog via showFollowDialog. Treasure timing runs
 * on handler messages: scheduleTreasureRequest posts the tick, handleMessage shows the guide and
 * reposts, and onPause removes it.
 */
package com.ixrovo.videosdk.liveshow.doctor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.BridgeManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.model.MessageSubType;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.LiveShowPlayMsg;
import com.ixrovo.videosdk.entities.LiveTreasureRecord;
import com.ixrovo.videosdk.entities.ShareData;
import com.ixrovo.videosdk.entities.ShareObject;
import com.ixrovo.videosdk.entities.StringResp;
import com.ixrovo.videosdk.entities.UserPopup4ClientVO;
import com.ixrovo.videosdk.launcher.ActivityOnTopUtil;
import com.ixrovo.videosdk.launcher.LiveEndLauncher;
import com.ixrovo.videosdk.launcher.LiveEndParam;
import com.ixrovo.videosdk.liveshow.doctor.chat.ChatRoomFragment;
import com.ixrovo.videosdk.liveshow.doctor.ui.LSConsultFollowDialog;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.usercenter.utils.StringUtil;
import com.ixrovo.videosdk.utils.PlayHistoryStore;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.vod.video.player.LSFloatVideoView;
import com.pingan.papd.treasure.ui.TreasureBoxView;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import lib.treasure.box.guide.core.BoxGuideHelper;
import lib.video.show.R;
import com.ixrovo.videosdk.common.ShowRequestService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊主页面基类
 */
public class LSBaseConsultActivity extends LSBasePhoneShowActivity {
    /**
     * Scene key passed to the share dialog; prepareShare sets it to live, unicast or replay from
     * showType, and every share entry carries it.
     */
    private String shareScene = "";
    /**
     * Built by prepareShare; while it is null, onShareBtnClick returns without opening the share
     * dialog.
     */
    private ShareData shareData;
    /**
     * Created lazily on the first timer-driven guide and destroyed in onDestroy; shareBoxHelper
     * follows the same lifecycle for share guides.
     */
    private BoxGuideHelper videoBoxHelper = null;
    private BoxGuideHelper shareBoxHelper = null;
    protected LSConsultFollowDialog followDialog;
    /**
     * Package-visible so the follow listeners can store the unfollow confirm dialog here and their
     * cancel counterparts can dismiss it.
     */
    Dialog confirmDialog;
    /**
     * True when the broadcast's box interval is positive; together with boxOnShare it decides
     * whether the treasure tip area is shown.
     */
    private boolean boxOnVideo = false;
    private boolean boxOnShare = false;
    /**
     * Tick period of the treasure timer, derived by setBoxInterval; 0 disables scheduling.
     */
    private long boxIntervalMs = 0;  // ms
    /**
     * Gates showTreasureText, so a delayed retry after the box area was turned off does nothing.
     */
    private boolean treasureVisible = false;
    protected TextView treasureText;
    protected TreasureBoxView treasureBox;
    protected ChatRoomFragment chatPresenter = null;  //sdk聊天室presenter
    protected FrameLayout treasureBoxParent;
    private String treasureTip;
    private boolean hasBoxToday;    //标识本日是否已经有开过宝箱
    /**
     * Each is built once on first use and then reused, so the slide distance stays the tip width
     * measured at that first build.
     */
    private ObjectAnimator showTreasureAnimator, hideTreasureAnimator;

    /**
     * Anchor user id from the latest broadcast; compared against popup user ids and passed to the
     * live-end page.
     */
    public long anchorId = 0;
    /**
     * Set in onStop for live rooms so that onStart knows to re-fetch the broadcast after
     * returning.
     */
    protected boolean stoppedInLive = false;

    /**
     * Back-press guard used in portrait; onKeyDown shows how it gates leaving the page.
     */
    NoDoubleClick backClickGuard = new NoDoubleClick(2000);

    public long getRoomId(){
        return roomId;
    }

    public BroadcastVO getBroadcast() {
        return broadcast;
    }

    /**
     * Called from onBroadcastInfo only after the status and pull URL checks pass, and before share
     * and stream setup.
     */
    protected void onBroadcastReady(BroadcastVO broadcastVO) {
        //Developer overriding
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 20480 is the treasure timer tick posted by scheduleTreasureRequest, 28673 the width
        // retry posted by showTreasureText, and 28672 the hide posted after the show animation
        // ends.
        switch (message.what) {
            case 20480:
                // 宝箱计时到
                showBoxGuide();
                // Reposting here makes the tick periodic; the earlier pending copy is removed
                // first, so only one tick is queued.
                scheduleTreasureRequest();
                break;
            case 28673:
                // 重试显示宝箱提示
                showTreasureText();
                break;
            case 28672:
                // 隐藏宝箱提示
                hideTreasureText();
                break;
        }
    }

    @Override
    public void initTitleBar() {
        showBackView();
    }

    /**
     * Checked first in onKeyDown; returning true consumes the key before the back handling runs.
     */
    public boolean onKeyIntercept(int keyCode, KeyEvent event) {
        //Developer overriding
        return false;
    }

    /**
     * Converts the status text to a request code and sends it only when the loaded broadcast has a
     * positive anchor user id; userId itself is not checked.
     */
    final void toggleFollow(String status, long userId) {
        int follow = parseFollowStatus(status);
        // This also skips requests made before the first broadcast has loaded.
        if (broadcast == null || broadcast.anchorUserId <= 0) {
            return;
        }
        requestFollow(userId, follow);
    }

    private void requestFollow(long userId, int follow) {
        // A zero error code with a body rebinds the follow button, and a zero code with a null
        // body changes nothing. Any other code, or an internal error, shows the mapped error text.
        ShowRequestService.followAnchor(getThat(), userId, follow, new NetworkService.OnResponseListener<AnchorFollowUserVO>() {
            @Override
            public void onComplete(boolean success, AnchorFollowUserVO anchorFollowUserVO, int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (anchorFollowUserVO != null) {
                        showFollowDialog(anchorFollowUserVO);
                    }
                } else {
                    ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(LSBaseConsultActivity.this, errorCode), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {
                ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(LSBaseConsultActivity.this, errorCode), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void showFollowDialog(AnchorFollowUserVO anchorFollowUserVO) {
        // The button gets a fresh AnchorFollowListener holding this response, so the next click
        // judges the state from the newest follow status.
        followDialog.setFansAndAttention(anchorFollowUserVO.followNumber, followDialog.getFollowText(anchorFollowUserVO.currentUserFollowStatus), new AnchorFollowListener(this, anchorFollowUserVO));
        // The chat title is updated only when the response carries a status.
        if (anchorFollowUserVO.currentUserFollowStatus != null)
            setChatTitle(anchorFollowUserVO.currentUserFollowStatus);
    }

    @Override
    public void onDoctorIntroduceClick() {
        makeEvent("pajk_play_anchor_info_click", "点击-主播信息");
        requestUserPopup(anchorId);
        followDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttentionListener(boolean isFollow) {
        super.onAttentionListener(isFollow);
        if (isFollow) {
            makeEvent("pajk_fulls_focus_click", "点击-关注");
        } else {
            makeEvent("pajk_fulls_cancel_click", "点击-取消关注");
        }
        // Unlike toggleFollow, the code comes from the button's own flag: true sends 2 and false
        // sends 1. It is sent only for a loaded broadcast with a positive anchor id.
        int follow = isFollow ? 2 : 1;
        if (broadcast != null) {
            long anchorUserId = broadcast.anchorUserId;
            if (anchorUserId > 0) {
                requestFollow(anchorUserId, follow);
            }
        }
    }

    @Override
    public void onRequest() {
        super.onRequest();
        // The controller title shows the returned text; an error, a null body or an empty value
        // all fall back to "0".
        ShowRequestService.queryRoomCount(getThat(), roomId, new NetworkService.OnResponseListener<StringResp>() {
            @Override
            public void onComplete(boolean success, StringResp stringResp, int errorCode, String errorMsg) {
                if (errorCode == 0 && stringResp != null && !TextUtils.isEmpty(stringResp.value)) {
                    setControllerTitle(stringResp.value);
                } else {
                    setControllerTitle("0");
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {
                setControllerTitle("0");
            }
        });
    }

    public void requestUserPopup(long userId) {
        // Only a zero error code with a non-null body reaches showUserPopup; errors are dropped
        // silently.
        ShowRequestService.queryUserPopup(getThat(), userId, new NetworkService.OnResponseListener<UserPopup4ClientVO>() {
            @Override
            public void onComplete(boolean success, UserPopup4ClientVO userPopup4ClientVO, int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (userPopup4ClientVO != null) {
                        showUserPopup(userPopup4ClientVO);
                    }
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 主播设置弹窗
     */
    public void showUserPopup(UserPopup4ClientVO userPopup4ClientVO) {
        if (userPopup4ClientVO != null) {
            followDialog.setVisibility(View.VISIBLE);
            // The first argument is true only when the popup user is the room's anchor. The id,
            // follow and fan labels are resource prefixes joined to the raw numbers.
            followDialog.bindData(userPopup4ClientVO.userId == anchorId,
                    userPopup4ClientVO.avatar, isVerified(userPopup4ClientVO.level),
                    userPopup4ClientVO.nick,
                    getResources().getString(R.string.ls_consult_health_id) + userPopup4ClientVO.userId,
                    getResources().getString(R.string.ls_consult_dialog_follow) + userPopup4ClientVO.followNum,
                    getResources().getString(R.string.ls_consult_dialog_fans) + userPopup4ClientVO.fansNum,
                    followDialog.getFollowText(userPopup4ClientVO.followStatus),
                    userPopup4ClientVO.notice, new FollowDialogListener(this, userPopup4ClientVO));
        }
    }

    /**
     * Case-insensitive match, so "verified" also counts; null gives false.
     */
    public boolean isVerified(String level) {
        return "VERIFIED".equalsIgnoreCase(level);
    }

    /**
     * Maps follow text to the code used by the follow requests. FOLLOW or BOTHFOLLOW in any letter
     * case give 2; UNFOLLOW, null or any other text give 1. For example, "bothFollow" yields 2 and
     * "" yields 1.
     */
    public int parseFollowStatus(String followStatus) {
        int follow = 1;
        if ("UNFOLLOW".equalsIgnoreCase(followStatus)) {
            follow = 1;
        } else if ("FOLLOW".equalsIgnoreCase(followStatus) ||
                "BOTHFOLLOW".equalsIgnoreCase(followStatus)) {
            follow = 2;
        }
        return follow;
    }

    /**
     * Processes only type-2 group messages whose chat id matches the bound chat room; messages
     * that arrive before chatPresenter exists are dropped.
     */
    public void onGroupMessage(GroupChatMessage groupChatMessage) {
        if (groupChatMessage == null) {
            return;
        }

        // The cast happens before any type check, so every incoming message is treated as a
        // MessageDd.
        MessageDd message = (MessageDd) groupChatMessage.message;
        if (groupChatMessage.type == 2) {
            if (chatPresenter == null) {
                return;
            }
            if (message.chatId != chatPresenter.chatId) {
                return;
            }
            // Kick, forbid and finish all go to handleKickMessage, which picks the toast and the
            // exit path by type.
            if (message.msgType == MessageSubType.Control.LS_CHAT_KICK) {
                //被踢出
                handleKickMessage(message);
            } else if (message.msgType == MessageSubType.Control.LS_ROOM_FORBID) {
                //禁言
                handleKickMessage(message);
            } else if (message.msgType == MessageSubType.Control.LS_LIVE_FINISH) {
                handleKickMessage(message);
            } else if (message.msgType == MessageSubType.Control.LS_LIVE_START) {
                //开始直播消息
                try {
                    // A parse failure leaves batchId unchanged but still starts playback with the
                    // current videoUrl.
                    Gson gson = new Gson();
                    LiveShowPlayMsg liveShowPlayMsg = gson.fromJson(((MessageDd) groupChatMessage.message).getMsgText(), LiveShowPlayMsg.class);
                    batchId = (liveShowPlayMsg.timesCode != null ? liveShowPlayMsg.timesCode : "");
                } catch (Exception e) {

                }
                startLive(videoUrl);
            }
            // This check is separate from the control chain; messages of type 20002 pass their
            // text to the onTextMessage hook.
            if (message.msgType == 20002) {
                onTextMessage(message.msgText);
            }
        }
    }

    /**
     * Opens the stream given in the intent extras at creation, but only when getNetworkType()
     * returns 1, the URL is non-empty and the show type is LIVE.
     */
    private void loadFromIntent(Intent intent) {
        if (getNetworkType() != 1) {
            return;
        }
        videoUrl = intent.getStringExtra("extras_video_url");
        String ccRoomId = intent.getStringExtra("extras_ccroomid");
        String timescode = intent.getStringExtra("extras_times_code");
        long vendorId = 0;
        try {
            // A missing or non-numeric vendor extra leaves vendorId at 0.
            vendorId = Long.parseLong(intent.getStringExtra("extras_vendor"));
        } catch (Exception exception) {
        }
        String str = "data from intent : url = " + videoUrl + "ccRoomID = " + ccRoomId + "timescode =" + timescode + "vendor = " + vendorId;
        if (!TextUtils.isEmpty(videoUrl) && LiveShowUtils.ShowType.LIVE == showType) {
            openVideo(videoUrl, ccRoomId, "", timescode, vendorId, showType);
        }
    }

    /**
     * Forbid and kick show their message and finish. Live finish shows the end message, refreshes
     * roomId and batchId from the message body and routes to the live-end page. Any other type
     * just finishes.
     */
    protected void handleKickMessage(MessageDd message) {
        if (message.msgType == MessageSubType.Control.LS_ROOM_FORBID) {
            ToastUtil.makeText(getThat(), getResources().getString(R.string.mc_status_kick_by_ban), Toast.LENGTH_SHORT).show();
        } else if (message.msgType == MessageSubType.Control.LS_CHAT_KICK) {
            ToastUtil.makeText(getThat(), getResources().getString(R.string.ls_error_msg_kick), Toast.LENGTH_SHORT).show();
        } else if (message.msgType == MessageSubType.Control.LS_LIVE_FINISH) {
            ToastUtil.makeText(getThat(), getResources().getString(R.string.ls_phone_over_msg_kick), Toast.LENGTH_SHORT).show();
            String anchorNick = null;
            try {
                Gson gson = new Gson();
                LiveShowPlayMsg liveShowPlayMsg = gson.fromJson(message.getMsgText(), LiveShowPlayMsg.class);
                if (!TextUtils.isEmpty(liveShowPlayMsg.roomId)) {
                    // If this parse throws, the catch also skips batchId and anchorNick, so the
                    // end page gets a null nickname.
                    roomId = Long.parseLong(liveShowPlayMsg.roomId);
                }
                if (!TextUtils.isEmpty(liveShowPlayMsg.timesCode)) {
                    batchId = liveShowPlayMsg.timesCode;
                }
                anchorNick = liveShowPlayMsg.anchorNick;
            } catch (Exception e) {

            }
            finishToLiveEnd(anchorId, anchorNick, null);
            return;
        }
        finish();
    }

    /**
     * Success goes to onBroadcastInfo even when the body is null, and that case is handled there;
     * any error code or internal failure goes to onLoadError.
     */
    protected void requestBroadcast() {
        ShowRequestService.queryBroadcast(getThat(), roomId, new NetworkService.OnResponseListener<BroadcastVO>() {
            @Override
            public void onComplete(boolean success, BroadcastVO broadcastVO, int errorCode, String errorMsg) {
                if (errorCode != 0) {
                    onLoadError(errorCode);
                } else {
                    onBroadcastInfo(broadcastVO);
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {
                onLoadError(errorCode);
            }
        });
    }

    /**
     * Playback is paused before the error path, since most codes finish the page.
     */
    public void onLoadError(int errorCode) {
        pausePlayback();
        handleErrorCode(errorCode);
    }

    /**
     * The five listed codes each toast their own message and finish. Any other code shows error
     * view 1002, whose retry calls onNetErrorRetry(-1) and then refreshPlayerUi, which fetches the
     * broadcast again.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 40000007:
                String errorStr = getString(R.string.ls_error_msg_ban);
                ToastUtil.makeText(getThat(), errorStr, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000032:
                errorStr = getString(R.string.ls_error_msg_kick);
                ToastUtil.makeText(getThat(), errorStr, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000040:
                errorStr = getString(R.string.ls_error_msg_max);
                ToastUtil.makeText(getThat(), errorStr, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000041:
                errorStr = getString(R.string.ls_error_msg_group_not_exist);
                ToastUtil.makeText(getThat(), errorStr, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 40000042:
                errorStr = getString(R.string.ls_error_msg_join_group_error);
                ToastUtil.makeText(getThat(), errorStr, Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                showErrorByCode(1002, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onNetErrorRetry(-1);
                        refreshPlayerUi();
                    }
                });
                String msg = "";
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.makeText(getThat(), msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Stores the record first, so toggleFollow and onNewIntent see even a null result. Null shows
     * error view 1004 with retry, a status other than 10 toasts and goes to the live-end page, and
     * an empty pull URL finishes; otherwise the room is set up.
     */
    public void onBroadcastInfo(BroadcastVO broadcast) {
        this.broadcast = broadcast;
        if (broadcast == null) {
            showErrorByCode(1004, "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNetErrorRetry(-1);
                    refreshPlayerUi();
                }
            });
        } else {

            pcMode = !broadcast.appBroadcast;
            if (broadcast.status != 10) {
                ToastUtil.makeText(getThat(), getResources().getString(R.string.mc_status_preview_live_over), Toast.LENGTH_SHORT).show();
                // anchorId must be set before finishToLiveEnd, which passes it on.
                anchorId = broadcast.anchorUserId;
                finishToLiveEnd(anchorId, broadcast.anchorUserNick, broadcast.anchorUserAvatar);
                return;
            }

            if (TextUtils.isEmpty(broadcast.pullFlvUrl)) {
                String errorStr = getResources().getString(R.string.live_show_invaild_url);
                ToastUtil.makeText(getThat(), errorStr, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            onBroadcastReady(broadcast);
            String viewNum = broadcast.watcherNumStr;
            applyVolume(broadcast);
            if (!TextUtils.isEmpty(broadcast.watcherNumStr)) {
                viewNum = broadcast.watcherNumStr;
            }
            String followStatus = null;
            if (!TextUtils.isEmpty(broadcast.currentUserFollowStatus)) {
                followStatus = broadcast.currentUserFollowStatus;
            }
            String title = null;
            if (!TextUtils.isEmpty(broadcast.title)) {
                title = broadcast.title;
            }
            // showUserPopup uses anchorId to tell the anchor apart from other users.
            anchorId = broadcast.anchorUserId;
            setShowInfo(showType, broadcast.watcherNumStr, broadcast.currentUserFollowStatus, broadcast.title);
            prepareShare(broadcast.title, broadcast.categoryName, broadcast.broadcastImg, broadcast.shareLinks, broadcast.defaultShareLinks, "");
            // A zero streamVendor is reported as invalid video info, and no stream is opened.
            if (broadcast.streamVendor != 0) {
                switchStreamIfChanged(broadcast.pullFlvUrl, broadcast.ccRoomId, "", broadcast.timesCode, broadcast.streamVendor, LiveShowUtils.ShowType.LIVE);
            } else {
                sendErrorMessage(getResources().getString(R.string.ls_error_invalid_video_info));
            }
            updateTreasureBox(broadcast.reqBoxInterval, broadcast.reqBoxOnShare, broadcast.reqBoxTip);
            // setBoxInterval must run before scheduleTreasureRequest, which reads boxIntervalMs; a
            // non-positive interval leaves the timer off.
            setBoxInterval(broadcast.reqBoxInterval);
            scheduleTreasureRequest();
            // Chat binding happens last, and only once the chat fragment exists.
            if (chatPresenter != null)
                chatPresenter.bindRoom(roomId, this.broadcast, pageSource);
        }
    }

    /**
     * 更新喜币宝箱区域
     */
    protected void updateTreasureBox(long reqBoxInterval, boolean reqBoxOnShare, String reqBoxTip) {
        // The tip area is visible when either box source is on. Even then an empty tip text keeps
        // the label hidden, and showTreasureText is started only with a non-empty tip.
        boolean isVisible = false;
        treasureTip = reqBoxTip;
        treasureVisible = false;
        boxOnVideo = (reqBoxInterval > 0);
        // Refreshes the daily flag so later guide decisions use today's record.
        hasBoxToday = hasTreasureBoxToday();
        boxOnShare = reqBoxOnShare;
        if (!boxOnVideo && !boxOnShare) {
            isVisible = false;
            treasureVisible = false;
            treasureText.setVisibility(View.INVISIBLE);
        } else {
            isVisible = true;
            treasureVisible = true;
            treasureText.setVisibility(View.VISIBLE);
        }
        if (isVisible) {
            if (!TextUtils.isEmpty(reqBoxTip)) {
                treasureText.setText(reqBoxTip);
                showTreasureText();
            } else {
                treasureText.setVisibility(View.INVISIBLE);
            }
        }
        String logMsg = "[Treasure]get treasurebox isReqBoxOnVideo:" + boxOnVideo + " isReqBoxOnShare:" + boxOnShare;
    }

    /**
     * 显示宝箱位置
     */
    private void showTreasureText() {
        // Returns while there is no tip text or the box area is off.
        if (TextUtils.isEmpty(treasureTip) || !treasureVisible) {
            return;
        }
        // A zero width means layout has not happened yet; retrying every second avoids building
        // the slide with a zero distance.
        if (treasureText.getWidth() == 0) {
            handler.sendEmptyMessageDelayed(28673, 1000);//延迟处理，等待宽度初始化
            return;
        }
        // Cancels pending retries and any queued hide, so a running cycle restarts cleanly.
        handler.removeMessages(28673);
        treasureText.setVisibility(View.INVISIBLE);
        handler.removeMessages(28672);
        if (showTreasureAnimator == null) {
            // Slides the tip in from its own width to 0 over 700 ms; when the slide ends, the hide
            // message is queued for 5000 ms later.
            showTreasureAnimator = ObjectAnimator.ofFloat(treasureText, "translationX",
                    treasureText.getWidth(), 0).setDuration(700);
            showTreasureAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    treasureText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    treasureText.clearAnimation();
                    //set 5 second to hide
                    handler.sendEmptyMessageDelayed(28672, 5000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        showTreasureAnimator.start();
    }

    /**
     * 隐藏宝箱提示
     */
    private void hideTreasureText() {
        if (hideTreasureAnimator == null) {
            // Mirror of the show slide: from 0 to the width over 700 ms, then the tip is hidden.
            hideTreasureAnimator = ObjectAnimator.ofFloat(treasureText, "translationX",
                    0, treasureText.getWidth()).setDuration(700);
            hideTreasureAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    treasureText.clearAnimation();
                    treasureText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        hideTreasureAnimator.start();
    }

    /**
     * 重置宝箱状态
     */
    protected void resetTreasure() {
        // The null checks allow calls before initTreasureViews has run; removing 28672 stops a
        // queued hide from animating the reset tip.
        if (treasureText != null) {
            treasureText.clearAnimation();
            treasureText.setVisibility(View.INVISIBLE);
            handler.removeMessages(28672);
        }
        if (treasureBox != null) {
            treasureBox.reset();
        }
    }

    /**
     * 重新调度宝箱请求，取消之前的timer
     */
    protected void scheduleTreasureRequest() {
        // Clearing first keeps at most one pending tick; nothing is posted while paused or with a
        // zero interval. With a 30-second interval, 20480 is posted after 30000 ms.
        if (handler != null) {
            handler.removeMessages(20480);
            if (boxIntervalMs > 0) {
                if (!paused) {
                    handler.sendEmptyMessageDelayed(20480, boxIntervalMs);
                }
            }
        }
    }

    /**
     * The interval is in seconds: 30 becomes 30000 ms, and 0 or a negative value turns the timer
     * off.
     */
    protected void setBoxInterval(long boxInterval) {
        if (boxInterval > 0) {
            boxIntervalMs = boxInterval * 1000;//ms
        } else {
            boxIntervalMs = 0;
        }
    }

    private void showBoxGuide() {
        // Re-read on each tick, so once today's record shows a box, later ticks show nothing.
        hasBoxToday = hasTreasureBoxToday();
        if (boxOnVideo
                && (!hasBoxToday)) {
            if (videoBoxHelper == null) {
                // The helper is created and initialised once, then reused on later ticks.
                videoBoxHelper = new BoxGuideHelper(this, new BoxGuideHelper.Callback() {});
                videoBoxHelper.init();
            }
            videoBoxHelper.show("webcast_100");
        }
    }

    private void showShareGuide() {
        // Called from onShareSuccess; the share helper is likewise created only once.
        if (boxOnShare) {
            if (shareBoxHelper == null) {
                shareBoxHelper = new BoxGuideHelper(this, new BoxGuideHelper.Callback() {
                });
                shareBoxHelper.init();
            }
            shareBoxHelper.show("webcast_103");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down events take the normal Activity route; other events go straight to the window and
        // fall back to onTouchEvent when the window does not handle them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onShareBtnClick() {
        super.onShareBtnClick();
        // shareData stays null until prepareShare has run from a loaded broadcast.
        if (shareData == null)
            return;

        BridgeManager.get().getSchemeUtilBridge().shareDialog(getThat(), shareScene);
        // Marks the floating video as not showable while sharing; onResume sets it back to
        // showable.
        LSFloatVideoView.getInstance(this).setShowable(false);
    }

    @Override
    protected void onShareSuccess() {
        // shareInProgress comes from the parent class; the guide appears only when a share is in
        // progress and box-on-share is enabled.
        if (shareInProgress && boxOnShare) {
            //如果有分享获得喜币的宝箱，则分享成功，展示宝箱图标
            showShareGuide();
        }
    }

    @Override
    protected void refreshPlayerUi() {
        super.refreshPlayerUi();
        // Every refresh re-fetches the broadcast, which re-runs stream, share and treasure setup
        // in onBroadcastInfo.
        requestBroadcast();
    }

    protected void initTreasureViews() {
        // The tip text is cleared so showTreasureText stays idle until updateTreasureBox supplies
        // one.
        treasureText = (TextView) findViewById(R.id.treasure_text_id);
        treasureText.setVisibility(View.INVISIBLE);
        treasureBoxParent = (FrameLayout) findViewById(R.id.treasure_box_parent_id);
        treasureTip = null;
    }

    /**
     * Reads the room, show type and return targets from the extras; a room id of 0 or less
     * finishes the page.
     */
    protected void readIntentParams(Intent intent) {
        if (intent == null) {
            finish();
        }
        liveSourceId = intent.getStringExtra("extras_retUrl");
        vodSourceId = intent.getStringExtra("retScheme");
        showType = LiveShowUtils.ShowType.valueOfEx(intent.getStringExtra("show_type"));
        finishRequested = intent.getBooleanExtra("is_need_back", false);
        roomId = intent.getLongExtra("extras_room_id", 0);
        pageSource = intent.getStringExtra("page_source");
        videoId = 0;
        if (roomId <= 0) {
            finish();
        }
    }

    protected void onPageReady(boolean isNewIntent) {
        //Developer overriding
    }

    protected void onSetupDone() {
    }

    /**
     * Fills one share entry, copying every field as given.
     */
    private ShareObject createShareObject(int shareType, String appTit, String appContent, String appPage, String appUrl, String shareAction) {
        ShareObject shareObjectFriend = new ShareObject();
        shareObjectFriend.shareType = shareType;
        shareObjectFriend.appTit = appTit;
        shareObjectFriend.appContent = appContent;
        shareObjectFriend.appPage = appPage;
        shareObjectFriend.appUrl = appUrl;
        shareObjectFriend.shareAction = shareAction;
        return shareObjectFriend;
    }

    /**
     * Builds three entries with types 1, 2 and 3; the third swaps title and content, so it shows
     * the content as its title.
     */
    private void fillShareList(ShareData resultShare) {
        resultShare.shareList = new ArrayList<>();
        resultShare.shareList.add(createShareObject(1, resultShare.appTit, resultShare.appContent, resultShare.appPage, resultShare.appUrl, shareScene));
        resultShare.shareList.add(createShareObject(2, resultShare.appTit, resultShare.appContent, resultShare.appPage, resultShare.appUrl, shareScene));
        resultShare.shareList.add(createShareObject(3, resultShare.appContent, resultShare.appTit, resultShare.appPage, resultShare.appUrl, shareScene));
    }

    /**
     * Rebuilds shareData from scratch on each call. Live rooms use default resource texts for an
     * empty title or content and prefix a given content. Other types join content and templateUrl
     * with a hyphen: "A" and "T" give "A-T", "A" alone gives "A", and both empty leave the content
     * null.
     */
    protected void prepareShare(String appTit, String appContent, String appUrl, String appPage, String defaultpage, String templateUrl) {
        if (shareData != null) {
            shareData = null;
        }
        shareData = new ShareData();
        if (LiveShowUtils.ShowType.LIVE == showType) {
            shareScene = "live";
            shareData.appTit = TextUtils.isEmpty(appTit) ? getString(R.string.ls_share_info_title)
                    : appTit;
            shareData.appContent = TextUtils.isEmpty(appContent) ?
                    String.format(getString(R.string.ls_share_info_content), ServiceManager.get().getBuildConfigService().getBaseName(this))
                    : (getString(R.string.ls_share_live_title) + appContent);
        } else {
            // Any non-live type other than UNICAST is treated as replay.
            shareScene = LiveShowUtils.ShowType.UNICAST == showType ? "unicast" : "replay";
            shareData.appTit = TextUtils.isEmpty(appTit) ? null : appTit;
            // 内容与templateUrl都不为空时用“-”连接
            if (!TextUtils.isEmpty(appContent) || !TextUtils.isEmpty(templateUrl)) {
                shareData.appContent = TextUtils.isEmpty(appContent) ? "" : appContent;
                shareData.appContent = shareData.appContent + ((TextUtils.isEmpty(appContent) || TextUtils.isEmpty(templateUrl)) ? "" : "-");
                shareData.appContent = shareData.appContent + (TextUtils.isEmpty(templateUrl) ? "" : templateUrl);
            }
        }

        shareData.appUrl = TextUtils.isEmpty(appUrl) ? null : appUrl;
        // appPage wins over defaultpage; when both are empty, appPage is not assigned.
        if (!TextUtils.isEmpty(appPage)) {
            shareData.appPage = appPage;
        } else if (!TextUtils.isEmpty(defaultpage)) {
            shareData.appPage = defaultpage;
        }
        fillShareList(shareData);
        // The serialized data is handed to the scheme service as a share URL; a serialization
        // failure skips that step silently.
        try {
            JSONObject shareDataObj = shareData.serialize();
            ServiceManager.get().getSchemeService().operateScheme(null, getThat(), BridgeManager.get().getSchemeUtilBridge().getFullUrl("pajk://share?",
                    !(shareDataObj instanceof JSONObject) ? shareDataObj.toString() :
                            JSONObjectInstrumentation.toString(shareDataObj)));
        } catch (JSONException e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)
            return;
        if (broadcast != null)
            pcMode = !broadcast.appBroadcast;
        // This runs while the old room fields are still set: the player is reset and the old room
        // reported, or the float window kept, before the fields are cleared and re-read.
        if (!LSFloatVideoView.isFloatViewShowing()) {
            resetPlayer();
            requestRoomEnter();
        } else {
            floatViewEnabled = true;
            showFloatWindow(false);
        }
        // The flag is cleared after the branch, whichever branch ran.
        floatViewEnabled = false;
        // Fields are cleared so readIntentParams starts fresh; the new intent must carry a
        // positive room id, or the page finishes.
        roomId = 0;
        videoId = 0;
        videoUrl = "";
        broadcast = null;
        BridgeManager.get().getSchemeUtilBridge().cleanShareData();
        readIntentParams(intent);
        // The rebuild repeats the onCreate setup order, passing true to onPageReady to mark a new
        // intent.
        recreateLayout();
        updateControllerState();
        initTitleBar();
        onPageReady(true);
        initTreasureViews();
        onSetupDone();
        checkNetworkType(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logTag = LSBaseConsultActivity.class.getSimpleName();
        // A positive saved room id restores from state instead of the intent; all of this runs
        // before super.onCreate, so those fields are set first.
        long roomId = -1;
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getLong("extras_room_id", -1);
        }
        if (roomId > 0) {
            showType = LiveShowUtils.ShowType.valueOfEx(savedInstanceState.getString("show_type"));
            this.roomId = roomId;
            pageSource = savedInstanceState.getString("page_source");
        } else {
            readIntentParams(getIntent());
        }
        super.onCreate(savedInstanceState);
        updateControllerState();
        initTitleBar();
        onPageReady(false);
        initTreasureViews();
        onSetupDone();
        // The intent stream is opened last, after views and hooks are ready.
        loadFromIntent(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        if (onKeyIntercept(keyCode, event)) {
            return true;
        }

        // In landscape the back key only returns to portrait. In portrait, when
        // backClickGuard.isDoubleClick() returns true the key is passed on unconsumed; otherwise a
        // toast asks for a second press and the key is consumed.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                if (backClickGuard.isDoubleClick()) {
                    return false;
                }
                ToastUtil.makeToast(getThat(), this.getResources().getString(R.string.live_show_phone_keycode_back_twice_new)).show();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the treasure tick; onResume reposts it for live rooms.
        removeTimer();
    }

    private void removeTimer() {
        if (null != handler) {
            handler.removeMessages(20480);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // showFloatWindow(true) is called on every start; a live room that was stopped before also
        // re-fetches the broadcast so onBroadcastInfo runs again.
        showFloatWindow(true);
        if (LiveShowUtils.ShowType.LIVE == showType && stoppedInLive) {
            requestBroadcast();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LSFloatVideoView.getInstance(this).setShowable(true);
        if (LiveShowUtils.ShowType.LIVE == showType) {
            //重启计时器
            scheduleTreasureRequest();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the float view cannot be shown, the player is reset and the room reported;
        // otherwise floatViewEnabled is set to true.
        if (LiveShowUtils.ShowType.LIVE == showType) {
            stoppedInLive = true;
            if (!showFloatView()) {
                resetPlayer();
                requestRoomEnter();
                floatViewEnabled = false;
            } else {
                floatViewEnabled = true;
            }
        }
    }

    protected void requestRoomEnter() {
        // Both callbacks are empty, so the report result is not used.
        ShowRequestService.reportRoom(getThat(), roomId, new NetworkService.OnResponseListener<Api_BoolResp>() {
            @Override
            public void onComplete(boolean isOk, Api_BoolResp response, int errorCode, String errorMessage) {
            }

            @Override
            public void onInernError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match the ones onCreate reads back; show_type and page_source are written only
        // when present.
        outState.putLong("extras_room_id", roomId);
        if (showType != null) {
            outState.putString("show_type", showType.toString());
        }
        if (!TextUtils.isEmpty(pageSource)) {
            outState.putString("page_source", pageSource);
        }
        super.onSaveInstanceState(outState);
    }

    public void applyVolume(BroadcastVO broadcast) {
        // Only for non-app broadcasts with isLocked set is the landscape aspect ratio applied, and
        // any exception from it is ignored.
        if (!broadcast.appBroadcast) {
            if (!isLocked) {
                float ratio = LiveShowUtils.landscapeRatio;
            } else {
                try {
                    applyAspectRatio(LiveShowUtils.landscapeRatio);
                } catch (Exception exception) {
                }
            }
        }
    }

    @Override
    public void stopPlayerAfterHide() {
        // After the player is hidden, it is reset and the room reported, as in onStop without a
        // float view.
        super.stopPlayerAfterHide();
        resetPlayer();
        requestRoomEnter();
    }

    @Override
    public void onDestroy() {
        // The helpers and the box are released before super.onDestroy, and the share data is
        // cleared from the bridge as well.
        if (videoBoxHelper != null) {
            videoBoxHelper.destroy();
        }
        if (shareBoxHelper != null) {
            shareBoxHelper.destroy();
        }
        BridgeManager.get().getSchemeUtilBridge().cleanShareData();
        if (treasureBox != null)
            treasureBox.release();
        super.onDestroy();
    }

    /**
     * 切换流地址
     */
    private void switchStreamIfChanged(String rtmpUrl, String ccRoomId, String appName, String timescode, long vendor, LiveShowUtils.ShowType showType) {
        // With no current videoUrl the new URL is simply opened; an empty new URL is reported as
        // an error.
        if (TextUtils.isEmpty(rtmpUrl) || TextUtils.isEmpty(videoUrl)) {
            if (TextUtils.isEmpty(rtmpUrl)) {
                sendErrorMessage(getString(R.string.ls_error_invalid_url));
            } else {
                openVideo(rtmpUrl, ccRoomId, appName, timescode, vendor, showType);
            }
            return;
        }
        String retUrlFragment = rtmpUrl.substring(0, rtmpUrl.indexOf("?") + 1);
        if (TextUtils.isEmpty(retUrlFragment)) {
            if (!videoUrl.equalsIgnoreCase(rtmpUrl)) {
                //流地址变化，切换
                openVideo(rtmpUrl, ccRoomId, appName, timescode, vendor, showType);
            }
        } else {
            if (!videoUrl.startsWith(retUrlFragment)) {
                //流地址变化，切换
                openVideo(rtmpUrl, ccRoomId, appName, timescode, vendor, showType);
            }
        }
    }

    /**
     * a method can be override by business[直播间消息请求与处理方法]
     */
    protected void onTextMessage(String message) {
        //Developer overriding
    }

    /**
     * True only when the stored record is for the current user, has hasBox set, and its date
     * equals today formatted as yyyyMMdd in the default time zone; a missing or unreadable record
     * gives false.
     */
    protected boolean hasTreasureBoxToday() {
        LiveTreasureRecord record = null;
        try {
            String localRecord = PlayHistoryStore.readTreasureRecord(getApplicationContext());
            record = LiveTreasureRecord.deserialize(localRecord);
        } catch (JSONException e) {
        }
        if (record == null || TextUtils.isEmpty(record.date))
            return false;
        long currentUser = ServiceManager.get().getUserInfoService().getUserId();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(date);
        if (currentUser == record.userId
                && record.hasBox && today.equalsIgnoreCase(record.date))
            return true;
        else
            return false;
    }

    protected void finishToLiveEnd(long mAnchorId, String anchorName, String anchorIcon) {
        // The live-end page is started only when isSpecialActivityOnTop() returns true; in every
        // case this page finishes.
        if (ActivityOnTopUtil.isSpecialActivityOnTop()) {
            String tempRtmpUrl = null;
            // A null icon falls back to the broadcast avatar, and the follow status is carried
            // over from the broadcast.
            if (broadcast != null && anchorIcon == null) {
                anchorIcon = broadcast.anchorUserAvatar;
            }
            if (broadcast != null) {
                tempRtmpUrl = broadcast.currentUserFollowStatus;
            }
            LiveEndParam liveEndParam = new LiveEndParam();
            liveEndParam.roomId = roomId;
            liveEndParam.timesCode = batchId;
            liveEndParam.anchorId = mAnchorId;
            liveEndParam.anchorName = anchorName;
            liveEndParam.anchorIcon = anchorIcon;
            liveEndParam.needBack = finishRequested;
            liveEndParam.pageSource = pageSource;
            liveEndParam.currentUserFollowStatus = tempRtmpUrl;

            liveEndParam.retUrl = liveSourceId;
            liveEndParam.retScheme = vodSourceId;
            LiveEndLauncher.startLiveEnd(getThat(), liveEndParam);
            // The return settings are cleared once they have been handed to the live-end page.
            finishRequested = false;
            liveSourceId = null;
            vodSourceId = null;
        }
        finish();
    }
}
