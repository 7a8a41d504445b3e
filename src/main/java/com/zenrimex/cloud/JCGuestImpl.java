/*
 * Runs a guest's call-center call from request to hang-up and relays each step to registered
 * JCGuestCallback listeners. call() checks state and asks MtcEngine to create a call-center
 * request, keeping the returned cookie. The engine's onNotify reply carries a serial number and a
 * URI that the JCMediaChannel joins. The channel callbacks onJoin, onParticipantJoin, onLeave and
 * onStop then move mCallState from 1 to 2 to 3, and resetAll returns it to 0. While the guest
 * waits in state 2, a Timer polls the queue position every five seconds. Every listener
 * notification is posted through JCClientThreadImpl, either synchronously or not.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.zenrimex.cloud.conf.JCGuestCallParam;
import com.cyvabex.cloud.lemon.MtcCc;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCGuestImpl extends JCGuest implements
        MtcEngine.MtcNotifyListener, JCMediaChannelCallback {
    
    /**
     * Listeners are called in insertion order. The constructor adds the first one, addCallback and
     * removeCallback change the list, and destroyObj clears it. Each posted runnable reads the
     * list when it runs, not when it is posted.
     */
    private List<JCGuestCallback> mCallbacks = new ArrayList<>();
    private JCClient mClient;
    private JCMediaDevice mMediaDevice;
    private JCMediaChannel mMediaChannel;
    /**
     * Internal call phase: 0 means no call, 1 is set when call() starts, 2 after the media channel
     * joins, and 3 once the first participant joins. Recording, messaging and storage records
     * require 3, and term() rejects 0.
     */
    private int mCallState;
    /**
     * Cookie returned by callCenterCreate. Create-ok and create-fail notifications are accepted
     * only when their cookie equals this value, and a nonzero value makes call() refuse. resetAll,
     * create-fail and term() set it back to 0.
     */
    private int mCallCookie;
    private String mCallNumber;
    /**
     * Set by term(). A later create-ok then resets instead of joining, onJoin stops the channel,
     * and onStop maps stop reason 4 to end reason 1 instead of 2.
     */
    private boolean mSelfTerm;
    /**
     * Filled only from the create-ok notification. It keys the queue polling, urgent, line-up tag,
     * storage record and destroy requests, and resetAll empties it.
     */
    private String mSerialNumber; //排队流水号

    /**
     * Created lazily by startQueryWaitCount. stopQueryWaitCount cancels the timer and nulls both
     * fields, so the next start builds a new Timer and task.
     */
    Timer mQueryTimer;
    TimerTask mQueryTimerTask;
    /**
     * Last queue count and wait time passed to listeners. They are reset to -1 on each poll start
     * so the first real result differs and is reported.
     */
    private int mWaitCount = -1;
    private int mWaitTime = -1;
    /**
     * Picture size used when requesting each joining participant's video and the remote screen
     * share. It starts at 2 and is changed by setRequestSize.
     */
    private int mRequestSize = 2;
    private String mCdnUri; //CDN地址

    /**
     * Throws RuntimeException for any null argument or an uninitialised client. It then creates
     * the media channel with this object as its callback and registers with MtcEngine for engine
     * notifications, so one instance receives both event streams.
     */
    JCGuestImpl(JCClient client, JCMediaDevice mediaDevice,
            JCGuestCallback guestCallback) {
        if (null == client) {
            JCLog.error("JCGuest", "Create.no JCClient.");
            throw new RuntimeException("JCClient cannot be null!");
        }
        if (null == mediaDevice) {
            JCLog.error("JCGuest", "Create.no JCMediaDevice.");
            throw new RuntimeException("JCMediaDevice cannot be null!");
        }
        if (null == guestCallback) {
            JCLog.error("JCGuest", "Create.no JCGuestCallback.");
            throw new RuntimeException("JCGuestCallback cannot be null!");
        }
        // With client state 0 the constructor throws, like the checks above, so no instance is
        // returned without its client, channel and listener.
        if (client.getState() == JCClient.STATE_NOT_INIT) {
            JCLog.error("JCGuest", "Create.JCClient not initialized.");
            throw new RuntimeException("JCClient not initialized!");
        }
        mClient = client;
        mMediaDevice = mediaDevice;
        mMediaChannel = JCMediaChannel.create(client, mediaDevice, this);
        mCallbacks.add(guestCallback);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }
    
    private boolean call(String number, JCGuestCallParam guestCallParam, boolean isOneToOne) {
        JCLog.info("JCGuest", "Call.Number:%s.OneToOne:%b", number, isOneToOne);
        // A pending cookie or a channel in any state above 0 means a call is already under way, so
        // a second one is refused without touching state or listeners.
        if ((mCallCookie > 0 || mMediaChannel.getState() > 0)) {
            JCLog.error("JCGuest", "Call.In Call");
            return false;
        }
        // State becomes 1 and state 0 is notified synchronously before the checks that follow.
        // Each later failure goes through resetAll, which therefore sees mCallState > 0 and
        // reports the end. For example, a client that is not logged in gives listeners (0,0) and
        // then (3,99).
        mCallState = 1;
        notifyCallStateChanged(0, 0, true);
        if (mClient.getState() != JCClient.STATE_LOGINED) {
            JCLog.error("JCGuest", "Call.Client Not Logined");
            resetAll(99, "Call.Client Not Logined", true);
            return false;
        }
        if (TextUtils.isEmpty(number)) {
            JCLog.error("JCGuest", "Call.Number Is NULL");
            resetAll(97, "Call.Number Is NULL", true);
            return false;
        }
        //提取参数
        String token = guestCallParam.getToken();
        int maxResolution = guestCallParam.getMaxResolution();
        int maxFrameRate = guestCallParam.getMaxFrameRate();
        String svcResolution = guestCallParam.getSvcResolution();
        mCdnUri = guestCallParam.getCdn();
        float wholeRatio = guestCallParam.getWholeRatio();
        JCLog.info("JCGuest", "Call.param maxResolution=%d maxFramerate=%d svcResolution=%s cdn=%s wholeRatio=%f token=%s set",
                maxResolution, maxFrameRate, svcResolution, mCdnUri, wholeRatio, token);

        JCParam.JCGuestExtraParam params = new JCParam.JCGuestExtraParam();
        params.callNumber = number;
        // A fresh random UUID is sent with each request. mSerialNumber is not set here; it comes
        // later from the create-ok notification.
        params.serialNumber = UUID.randomUUID().toString();
        // TextUtils.isEmpty treats null and "" alike, so either case falls back to the user id.
        params.displayName = TextUtils.isEmpty(mClient.getDisplayName()) ? mClient.getUserId() : mClient.getDisplayName();
        params.token = token;
        params.extraInfo = guestCallParam.getExtraInfo();
        params.svcResolution = svcResolution;
        params.maxResolution = maxResolution;
        params.securityType = guestCallParam.getSecurityType();
        params.hbTimeOut = guestCallParam.getHbTimeOut();
        params.hbTime = guestCallParam.getHbTime();
        params.maxFrameRate = maxFrameRate;
        params.wholeRatio = wholeRatio;

        params.cdFrameRate = guestCallParam.getCdFrameRate();
        params.cdIBitrate = guestCallParam.getCdIBitrate();
        // The recording resolution goes through translateToMtcPictureSize, so values 1 to 4 become
        // 256 to 1024 before reaching the engine.
        params.cdRecordResolution =
                translateToMtcPictureSize(guestCallParam.getCdRecordResolution());
        params.cdIntellegenceMergeMode = guestCallParam.getCdIntellegenceMergeMode();
        params.cdVideoMergeMode = guestCallParam.getCdVideoMergeMode();
        params.cdVideoHeight = guestCallParam.getCdVideoHeight();
        params.cdVideoWidth = guestCallParam.getCdVideoWidth();
        params.guestType = guestCallParam.getGuestType();

        params.oneToOne = isOneToOne;

        //n秒无动作邀请坐席参数
        params.secondCall = guestCallParam.getSecondCall();
        params.secondCallNumber = guestCallParam.getSecondCallNumber();
        params.secondCallTime = guestCallParam.getSecondCallTime();

        //进线标签
        params.tagType = guestCallParam.getTagType();
        //排队协议
        params.protocol = guestCallParam.getProtocol();
        params.storage = guestCallParam.getStorage();

        // Success here only means the request was issued. The call proceeds when onNotify receives
        // the call-center create-ok or create-fail carrying this cookie.
        JCResult result = MtcEngine.getInstance().callCenterCreate(params);
        if (result.succ) {
            mCallCookie = result.cookie;
            mCallNumber = number;
            mSelfTerm = false;
        } else {
            //呼出失败，重置呼叫信息
            JCLog.error("JCGuest", "Call.Call Function Failed");
            // Reason 98 marks an engine refusal, distinct from 99 (not logged in) and 97 (empty
            // number). resetAll clears the cookie, so a new call can be tried at once.
            resetAll(98, "JCGuestImpl.Call", true);
        }
        return result.succ;
    }

    /**
     * Each notify helper posts one runnable to JCClientThreadImpl that loops over mCallbacks by
     * index. The sync flag is passed through, and call-path failures pass true while engine and
     * channel events pass false.
     */
    private void notifyCallCenterAllGroups(final boolean result,
                                           final List<JCCallCenterItem.JCCallCenterGroupItem> callCenterGroupItems, boolean sync) {
        JCLog.info("JCGuest", "NotifyCallCenterAllGroups.Result:%b ", result);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onGetAllGroups(result, callCenterGroupItems);
                }
            }
        }, sync);
    }

    private void notifyCallPropertyChange(
            final JCMediaChannel.PropChangeParam param, boolean sync) {
        JCLog.info("JCGuest", "NotifyCallPropertyChange");
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCallPropertyChange(param);
                }
            }
        }, sync);

    }
    
    /**
     * A negative wait time is reported as 0, so a result of (5, -1) reaches listeners as (5, 0).
     * The count is passed unchanged.
     */
    private void notifyCallQueueCount(final int count, final int time, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCallQueueCount(count, time < 0 ? 0 : time);
                }
            }
        }, sync);
    }

    private void notifyCallStateChanged(final int state, final int reason, boolean sync) {
        JCLog.info("JCGuest", "NotifyCallStateChanged type:%d reason:%d", state, reason);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCallStateChanged(state, reason);
                }
            }
        }, sync);
    }

    private void notifyCheckVerifyResult(final boolean pass, final String error, boolean sync) {
        JCLog.info("JCGuest", "NotifyCheckVerifyResult pass: %b error: %s", pass, error);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onCheckVerifyResult(pass, error);
                }
            }
        }, sync);
    }
    
    /**
     * Always posted with sync false, as are the offline and pass-offline helpers below, because
     * they are only called from engine notifications.
     */
    private void notifyInviteDeclined(final String userId, final String reason) {
        JCLog.info("JCGuest", "NotifyInviteDeclined.UserId:%s.Reason:%s", userId, reason);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onInviteDeclined(userId, reason);
                }
            }
        }, false);
    }
    
    private void notifyMemberLeave(final JCMediaChannelParticipant participant, boolean sync) {
        JCLog.info("JCGuest", "NotifyMemberLeave userId:%s", participant.getUserId());
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onMemberLeave(participant);
                }
            }
        }, sync);
    }
    
    /**
     * Unlike most helpers here, this one logs nothing, since participant updates can arrive often.
     */
    private void notifyMemberUpdate(final JCMediaChannelParticipant participant,
            final JCMediaChannelParticipant.ChangeParam param, boolean sync) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onMemberUpdate(participant, param);
                }
            }
        }, sync);
    }
    
    private void notifyMessageReceived(final String type, final String content,
            final String peerNumber, boolean sync) {
        JCLog.info("JCGuest", "NotifyMessageReceived.Type:%s Content:%s UserId:%s",
                type, content, peerNumber);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onMessageReceive(type, content, peerNumber);
                }
            }
        }, sync);
    }

    private void notifyNewMemberJoin(final JCMediaChannelParticipant participant, boolean sync) {
        JCLog.info("JCGuest", "NotifyNewMemberJoin userId:%s", participant.getUserId());
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onNewMemberJoin(participant);
                }
            }
        }, sync);
    }

    private void notifyOfflineResult(final boolean result) {
        JCLog.info("JCGuest", "NotifyOfflineResult.Result:%b", result);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onOfflineResult(result);
                }
            }
        }, false);
    }

    private void notifyPassOffline() {
        JCLog.info("JCGuest", "NotifyPassOffline");
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onPassOffline();
                }
            }
        }, false);
    }

    private void notifyUrgentResult(final boolean succ, boolean sync) {
        JCLog.info("JCGuest", "NotifyUrgentResult succ: %b", succ);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onUrgentResult(succ);
                }
            }
        }, sync);
    }

    /**
     * Clears the call identity fields. It reports state 3 only when mCallState was above 0, so a
     * second reset such as onLeave after onStop gives one end notification, not two. It does not
     * stop the queue timer or the media channel, so callers do that first where needed.
     */
    private void resetAll(int reason, String trace, boolean sync) {
        JCLog.info("JCGuest", "ResetAll.Reason:%d.Location:%s", reason, trace);
        mCallNumber = "";
        mSerialNumber = "";
        mCallCookie = 0;
        mSelfTerm = false;
        if (mCallState > 0) {
            mCallState = 0;
            notifyCallStateChanged(3, reason, sync);
        }
    }

    /**
     * The task reads mSerialNumber on every run, on the Timer's own thread. The first query goes
     * out immediately and the rest every 5000 ms until stopQueryWaitCount. Results come back
     * through onNotify as call-center type 3.
     */
    private void startQueryWaitCount() {
        mWaitCount = -1;
        mWaitTime = -1;
        if (mQueryTimer == null) {
            mQueryTimer = new Timer();
            mQueryTimerTask = new TimerTask() {
                @Override
                public void run() {
                    JCParam.QueryWaitCountParam queryWaitCountParam = new JCParam.QueryWaitCountParam();
                    queryWaitCountParam.serialNumber = mSerialNumber;
                    MtcEngine.getInstance().callCenterQueryWaitCount(queryWaitCountParam);
                }
            };
        }
        mQueryTimer.schedule(mQueryTimerTask, 0, 5000L);
    }

    /**
     * Does nothing when no timer exists, so the end paths can call it even if polling never
     * started.
     */
    private void stopQueryWaitCount() {
        if (mQueryTimer != null) {
            mQueryTimer.cancel();
            mQueryTimer = null;
            mQueryTimerTask = null;
        }
    }

    @Override
    protected void addCallback(JCGuestCallback guestCallback) {
        mCallbacks.add(guestCallback);
    }

    @Override
    protected void destroyObj() {
        JCLog.info("JCGuest", "DestroyObj");
        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mMediaChannel.removeCallback(this);
        mMediaChannel.destroy();
    }

    @Override
    public boolean enableAudio(boolean enable) {
        JCLog.info("JCGuest", "EnableAudio.Enable:%b", enable);
        return mMediaChannel.enableUploadAudioStream(enable);
    }

    @Override
    public boolean enableLocalRecord(boolean enable, JCMediaChannel.RecordLocalParams p) {
        JCLog.info("JCGuest", "EnableLocalRecord");
        // Recording is allowed only in state 3, after a participant has joined, not while queuing
        // in state 2.
        if (mCallState != 3) {
            JCLog.error("JCGuest", "EnableLocalRecord.Not In Call");
            return false;
        }
        return mMediaChannel.enableLocalRecord(enable, p);
    }

    @Override
    public boolean enableRemoteRecord(boolean enable, JCMediaChannel.RecordRemoteParams p) {
        JCLog.info("JCGuest", "EnableRemoteRecord");
        if (mCallState != 3) {
            JCLog.error("JCGuest", "EnableRemoteRecord.Not In Call");
            return false;
        }
        return mMediaChannel.enableRemoteRecord(enable, p);
    }

    @Override
    public boolean enableScreenShare(boolean enable) {
        JCLog.info("JCGuest", "EnableScreenShare.Enable:%b", enable);
        return mMediaChannel.enableScreenShare(enable);
    }

    @Override
    public boolean enableVideo(boolean enable) {
        JCLog.info("JCGuest", "EnableVideo.Enable:%b", enable);
        return mMediaChannel.enableUploadVideoStream(enable);
    }

    @Override
    public JCMediaChannelParticipant getAgentParticipant() {
        List<JCMediaChannelParticipant> participants = mMediaChannel.getParticipants();
        JCMediaChannelParticipant agent = null;
        for (JCMediaChannelParticipant participant : participants) {
            // 判断坐席
            if ((participant.getRole() & 0x40) != 0) {
                agent = participant;
                break;
            }
        }
        return agent;
    }

    @Override
    public int getCallState() {
        return mCallState;
    }

    @Override
    public int getMicLevel() {
        return MtcEngine.getInstance().confGetMicLevel();
    }

    @Override
    public List<JCMediaChannelParticipant> getParticipants() {
        return mMediaChannel.getParticipants();
    }
    
    @Override
    public int getRequestSize() {
        return mRequestSize;
    }
    
    @Override
    public JCMediaChannelParticipant getSelfParticipant() {
        // The local participant is found by comparing user ids with the client's, so null is
        // returned before the channel lists this client.
        List<JCMediaChannelParticipant> participants = mMediaChannel.getParticipants();
        JCMediaChannelParticipant self = null;
        for (JCMediaChannelParticipant participant : participants) {
            if (participant.getUserId().equals(mClient.getUserId())) {
                self = participant;
                break;
            }
        }
        return self;
    }

    @Override
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public String getShareRenderId() {
        return mMediaChannel.getScreenRenderId();
    }
    
    @Override
    public String getShareUserId() {
        return mMediaChannel.getScreenUserId();
    }
    
    @Override
    public int getSpkLevel() {
        return MtcEngine.getInstance().confGetSpkLevel();
    }
    
    @Override
    public String getStatistics() {
        // Returns an empty string rather than null when no channel exists.
        return null != mMediaChannel ? mMediaChannel.getStatistics() : "";
    }

    @Override
    public boolean insertStorageRecord(String url, int fileType, int fileSize, int expireTime) {
        JCLog.info("JCGuest", "InsertStorageRecord.URL:%s.FileType:%d.FileSize:%d.ExpireTime:%d",
                url, fileType, fileSize, expireTime);
        // The storage record is tied to the current mSerialNumber and accepted only during state
        // 3.
        if (mCallState != 3) {
            JCLog.error("JCGuest", "InsertStorageRecord.Not In Call.State:%d", mCallState);
            return false;
        }
        JCParam.InsertStorageRecordParam insertStorageRecordParam = new JCParam.InsertStorageRecordParam();
        insertStorageRecordParam.expireTime = expireTime;
        insertStorageRecordParam.serialNumber = mSerialNumber;
        insertStorageRecordParam.storagePath = url;
        insertStorageRecordParam.fileType = fileType;
        insertStorageRecordParam.fileSize = fileSize;

        JCResult result = MtcEngine.getInstance().callCenterInsertStorageRecord(insertStorageRecordParam);
        return result.succ;
    }

    @Override
    public boolean mute(boolean isVideo, boolean enable) {
        JCLog.info("JCGuest", "Mute.Video:%b.Enable:%b", isVideo, enable);
        // The result starts as failure, so unmuting video without a camera returns false. For
        // video, enable=true closes capture and false reopens it on the device's camera. For
        // audio, enable is passed straight through as the mic-mute flag.
        int ret = MtcConstants.ZFAILED;
        if (isVideo) {
            if (enable) {
                ret = MtcConf.Mtc_ConfCloseVideoCapture(mMediaChannel.getConfId(), null);
            } else {
                if (mMediaDevice.getCamera() != null) {
                    ret = MtcConf.Mtc_ConfSetVideoCapture(mMediaChannel.getConfId(),
                            mMediaDevice.getCamera());
                }
            }
        } else {
            ret = MtcConf.Mtc_ConfSetMicMute(mMediaChannel.getConfId(), enable);
        }
        return ret == MtcConstants.ZOK;
    }

    /**
     * Required by JCMediaChannelCallback. The guest flow ignores this event, like the two empty
     * callbacks that follow.
     */
    @Override
    public void onGenerateRoomIdResult(boolean succ, int confId, String confUri) {
    }

    @Override
    public void onInviteSipUserResult(int confId, boolean isSucc,
                                      int reason, JCMediaChannel channel) {
    }

    @Override
    public void onMediaChannelStateChange(int state, int oldState, JCMediaChannel channel) {
    }

    @Override
    public void onJoin(boolean succ, int reason, String uri, JCMediaChannel channel) {
        JCLog.info("JCGuest", "OnJoin.Result:%b.Reason:%d.ChannelId:%s", succ, reason, uri);
        if (succ && !mSelfTerm) {
            mCallState = 2;
            notifyCallStateChanged(1, 0, false);
            startQueryWaitCount();
        } else {
            mMediaChannel.stop();
            resetAll(100, "JCGuestImpl.OnJoin", false);
        }
    }

    @Override
    public void onLeave(int reason, String uri, JCMediaChannel channel) {
        JCLog.info("JCGuest", "OnLeave.Reason:%d.ChannelId:%s", reason, uri);
        // Polling stops first so no further queue query uses the serial number that resetAll is
        // about to empty.
        stopQueryWaitCount();
        // 将媒体通道离开原因转换为呼叫结束原因
        int termReason;
        // Leave reason 4 becomes end reason 2, 5 becomes 3, 6 becomes 1, and anything else 100.
        // For example, leave reason 5 with an active call gives listeners state 3 with reason 3.
        switch (reason) {
            case 4:
                termReason = 2;
                break;
            case 5:
                termReason = 3;
                break;
            case 6:
                termReason = 1;
                break;
            default:
                termReason = 100;
        }
        resetAll(termReason, "JCGuestImpl.OnLeave", false);
    }

    @Override
    public void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam param,
            JCMediaChannel channel) {
        JCLog.info("JCGuest", "OnMediaChannelPropertyChange");
        // When a screen share is active, has a render id and comes from another user, its video is
        // requested at mRequestSize. The change is then forwarded whatever its content.
        if (param.screenShare
                && !TextUtils.isEmpty(mMediaChannel.getScreenRenderId())) {
            if (!TextUtils.equals(mMediaChannel.getScreenUserId(), mClient.getUserId())) {
                mMediaChannel.requestScreenVideo(mMediaChannel.getScreenRenderId(), mRequestSize);
            }
        }
        notifyCallPropertyChange(param, false);
    }
        
    @Override
    public void onMessageReceive(String type, String content, String peerNumber,
            JCMediaChannel channel) {
        notifyMessageReceived(type, content, peerNumber, false);
    }

    @Override
    public void onNotify(JCNotify notify) {
        // Dispatch is on notify.type: 1 carries conference events, 0 client events and 3
        // call-center events. Other types and unlisted subtypes are ignored.
        switch (notify.type) {
            // 会议通知
            case 1:
                switch (notify.confNotify.type) {
                    // 会议错误
                    case 10:
                        // A conference error ends the call with reason 100 after stopping the
                        // queue polling.
                        stopQueryWaitCount();
                        resetAll(100,
                                "JCGuestImpl.onNotify type=CONF_ERROR_EVENT", false);
                        break;
                    // 邀请失败
                    case 20:
                        JCNotify.Conf.InviteFail inviteFail = notify.confNotify.inviteFail;
                        // Only forwarded to listeners; the call state is not changed.
                        notifyInviteDeclined(inviteFail.userId, inviteFail.declineReason);
                        break;
                }
                break;
            // 客户端通知
            case 0:
                switch (notify.cliNotify.type) {
                    // Client notify subtypes 2, 3 and 4 all end the call with reason 99, the same
                    // reason call() uses when the client is not logged in.
                    case 3:
                    case 4:
                    case 2:
                        stopQueryWaitCount();
                        resetAll(99,
                                "JCGuestImpl.onNotify type=CLI", false);
                        break;
                }
                break;
            // 呼叫中心通知
            case 3:
                switch (notify.callCenterNotify.type) {
                    // 创建成功
                    case 1:
                        // After term() this ends the call with reason 100 instead of joining. The
                        // cookie check below would already fail because term() zeroed it, so this
                        // branch exists to emit the end notification.
                        if (mSelfTerm) {
                            resetAll(100,
                                    "JCCallCenterNotifyTypeCreateOk selfTerm", false);
                            return;
                        }
                        // A matching cookie ties the reply to the current request. The serial
                        // number is stored before joining so queue polling, started later in
                        // onJoin, has it. The join uses the returned URI with flag 128, and a
                        // refused join resets at once.
                        if (notify.cookie == mCallCookie) {
                            mSerialNumber = notify.callCenterNotify.createOk.serialNumber;
                            JCLog.info("JCGuest", "JCCallCenterNotifyType." +
                                    "JCCallCenterNotifyTypeCreateOk SerialNumber:%s", mSerialNumber);
                            if (!mMediaChannel.joinEx(notify.callCenterNotify.createOk.uri,
                                    128)) {
                                resetAll(100,
                                        "JCGuestImpl.onNotify type=CALL_CENTER_TYPE_CREATE_OK", false);
                            }
                        }
                        break;
                    // 创建失败
                    case 2:
                        // Unlike resetAll, this reports state 3 with reason 100 whatever the
                        // previous state, and leaves mSerialNumber and mSelfTerm untouched.
                        if (notify.cookie == mCallCookie) {
                            JCLog.error("JCGuest", "JCCallCenterNotifyType.JCCallCenterNotifyTypeCreateFail");
                            mCallState = 0;
                            mCallCookie = 0;
                            notifyCallStateChanged(3,
                                    100, false);
                        }
                        break;
                    // 查询排队人数成功
                    case 3:
                        // Listeners hear only changes. Results (4,60), (4,60) and then (3,60)
                        // produce two notifications, not three.
                        int count = notify.callCenterNotify.queryWaitCountOk.count;
                        int time = notify.callCenterNotify.queryWaitCountOk.time;
                        if (count != mWaitCount || time != mWaitTime) {
                            notifyCallQueueCount(count, time, false);
                            mWaitCount = count;
                            mWaitTime = time;
                        }
                        break;
                    // 加急结果
                    case 16:
                        // Answer to requestUrgent, forwarded without changing the call state.
                        notifyUrgentResult(notify.callCenterNotify.urgentResultRecive.succ, false);
                        break;

                    // 离线结果
                    case 22:
                        // Offline result and pass-offline are relayed as is; neither ends the call
                        // here.
                        notifyOfflineResult(notify.callCenterNotify.offLineResult.succ);
                        break;
                    case 23:
                        notifyPassOffline();
                        break;
                    // 获取所有队列回调
                    case 20:
                        // Each entry's teleNum, group and memo are read with optString, which
                        // yields an empty string when a key is absent. An entry that is not a JSON
                        // object throws, is logged, and is skipped. A null array still reports
                        // true with an empty list, and failure reports false with a null list.
                        if (notify.callCenterNotify.getAllGroups.succ) {

                            JSONArray jsonArray = notify.callCenterNotify.getAllGroups.groups;
                            List<JCCallCenterItem.JCCallCenterGroupItem> callCenterGroupItems = new ArrayList<JCCallCenterItem.JCCallCenterGroupItem>();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i ++) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        JCCallCenterItem.JCCallCenterGroupItem item = new JCCallCenterItem.JCCallCenterGroupItem();
                                        item.callNumber = jsonObject.optString("teleNum");
                                        item.groupName = jsonObject.optString("group");
                                        item.memo = jsonObject.optString("memo");
                                        callCenterGroupItems.add(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            notifyCallCenterAllGroups(true, callCenterGroupItems, false);
                        } else {
                            notifyCallCenterAllGroups(false, null, false);
                        }
                        break;
                    // 校验结果
                    case 19:
                        // The pass flag and error text are forwarded unchanged.
                        JCLog.info("JCGuest", "JCCallCentereCheckResultReceived Cookie:%d", notify.cookie);
                        JCNotify.CallCenter.CheckResultReceived checkResultReceived =
                                notify.callCenterNotify.checkResultReceived;
                        notifyCheckVerifyResult(checkResultReceived.pass, checkResultReceived.error, false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onParticipantJoin(JCMediaChannelParticipant participant, JCMediaChannel channel) {
        JCLog.info("JCGuest", "OnParticipantJoin.UserId:%s", participant.getUserId());
        mMediaChannel.requestVideo(participant, mRequestSize);
        if (mCallState == 3) {
            notifyNewMemberJoin(participant, false);
        } else {
            stopQueryWaitCount();
            mCallState = 3;
            notifyCallStateChanged(2, 0, false);
        }
    }

    @Override
    public void onParticipantLeft(JCMediaChannelParticipant participant, int reason,
            JCMediaChannel channel) {
        JCLog.info("JCGuest", "OnParticipantLeft.UserId:%s", participant.getUserId());
        // Departures are reported only in state 3, so a leave while still queuing is not passed
        // on.
        if (mCallState == 3) {
            notifyMemberLeave(participant, false);
        }
    }
        
    @Override
    public void onParticipantUpdate(JCMediaChannelParticipant participant,
            JCMediaChannelParticipant.ChangeParam param, JCMediaChannel channel) {
        notifyMemberUpdate(participant, param, false);
    }
    
    @Override
    public void onQuery(int confId, boolean succ, int confState,
            JCMediaChannelQueryInfo queryInfo, JCMediaChannel channel) {
    }

    @Override
    public void onStop(boolean succ, int reason, JCMediaChannel channel) {
        JCLog.info("JCGuest", "OnStop.Result:%b.Reason:%d", succ, reason);
        if (succ) {
            stopQueryWaitCount();
            int termReason;
            switch (reason) {
                case 4:
                    if (mSelfTerm) {
                        termReason = 1;
                    } else {
                        termReason = 2;
                    }
                    break;
                case 5:
                    termReason = 3;
                    break;
                case 6:
                    termReason = 1;
                    break;
                default:
                    termReason = 100;
            }
            resetAll(termReason, "JCGuestImpl.OnStop", false);
        }
    }
    
    @Override
    public boolean oneToOneCall(String uriOrNumber, JCGuestCallParam guestCallParam) {
        JCLog.info("JCGuest", "oneToOneCall userId:%s", uriOrNumber);
        return call(uriOrNumber, guestCallParam, true);
    }
    
    @Override
    public boolean queryAllGroups() {
        JCLog.info("JCGuest", "QueryAllGroups");
        JCResult result = MtcEngine.getInstance().callCenterQueryAllGroups();
        if (!result.succ) {
            notifyCallCenterAllGroups(false, null, true);
        }
        return result.succ;
    }

    @Override
    protected void removeCallback(JCGuestCallback guestCallback) {
        mCallbacks.remove(guestCallback);
    }

    @Override
    public boolean requestUrgent() {
        JCLog.info("JCGuest", "RequestUrgent");
        if (TextUtils.isEmpty(mSerialNumber)) {
            JCLog.error("JCGuest", "RequestUrgent.No SerialNumber");
            return false;
        }
        JCParam.RequestUrgentParam requestUrgentParam = new JCParam.RequestUrgentParam();
        requestUrgentParam.serialNumber = mSerialNumber;
        if (MtcEngine.getInstance().callCenterRequestUrgent(requestUrgentParam).succ) {
            JCLog.info("JCGuest", "RequestUrgent.Succ");
            return true;
        } else {
            JCLog.error("JCGuest", "RequestUrgent.Function Called Failed");
            return false;
        }
    }
    
    @Override
    public boolean requestVideo(JCMediaChannelParticipant participant, int size) {
        JCLog.info("JCGuest", "RequestVideo.Participant:%s.PictureSize:%d", participant.getUserId(),
                size);
        return mMediaChannel.requestVideo(participant, size);
    }
    
    @Override
    public boolean sendMessage(String type, String content) {
        // Passes a null peer to the three-argument overload below.
        return sendMessage(type, content, null);
    }

    @Override
    public boolean setLineUpTag(int tagType) {
        JCLog.info("JCGuest", "SetLineUpTag.TagType:%d", tagType);


        JCParam.TagParam tagParam = new JCParam.TagParam();
        tagParam.serialNumber = mSerialNumber;
        tagParam.tagType = tagType;

        JCResult result = MtcEngine.getInstance().callCenterLineUp(tagParam);
        return result.succ;
    }

    @Override
    public boolean setRatio(float ratio) {
        JCLog.info("JCGuest", "SetRatio.Ratio:%f", ratio);


        return mMediaChannel.setRatio(ratio);
    }

    @Override
    public void setRequestSize(int size) {
        mRequestSize = size;
    }

    @Override
    public boolean setScreenMode(JCMediaChannel.JCConfMergeModeParam param) {
        JCLog.info("JCGuest", "SetScreenMode.MergeModeParam:%s ", param.toString());

        return mMediaChannel.setScreenMode(param);
    }

    @Override
    public boolean term() {
        JCLog.info("JCGuest", "Term");
        if (mCallState == 0) {
            JCLog.error("JCGuest", "Term.Not In Call.State:%d", mCallState);
            return false;
        }
        int ret = MtcCc.Mtc_CcDestroy(0, mSerialNumber);
        enableAudio(false);
        enableVideo(false);
        stopQueryWaitCount();
        mSelfTerm = true;
        mCallCookie = 0;
        if (ret == MtcConstants.ZOK) {
            JCLog.info("JCGuest", "Term.Succ");
        } else {
            JCLog.error("JCGuest", "Term.Failed");
        }
        return ret == MtcConstants.ZOK;
    }

    @Override
    public boolean sendMessage(String type, String content, String peerNumber) {
        JCLog.info("JCGuest", "SendMessage.Type:%s.Content:%s.ToUserId:%s", type, content, peerNumber);
        // Allowed only in state 3. A null peerNumber is passed to the channel unchanged.
        if (mCallState != 3) {
            JCLog.error("JCGuest", "SendMessage.Not In Call");
            return false;
        }
        return mMediaChannel.sendMessage(type, content, peerNumber);
    }
    
    @Override
    public boolean call(String number, JCGuestCallParam guestCallParam) {
        JCLog.info("JCGuest", "call Number:%s", number);
        return call(number, guestCallParam, false);
    }

    /**
     * 转换成Mtc分辨率
     */
    private int translateToMtcPictureSize(int videoSize) {
        // Values 1 to 4 become 256, 512, 768 and 1024, and 0 stays 0. Any other value passes
        // through unchanged, so 7 returns 7.
        int mtcSize = videoSize;
        switch (videoSize) {
            case 1:
                mtcSize = 256;
                break;
            case 2:
                mtcSize = 512;
                break;
            case 3:
                mtcSize = 768;
                break;
            case 4:
                mtcSize = 1024;
                break;
            case 0:
                mtcSize = 0;
                break;
            default:
                break;
        }
        return mtcSize;
    }
}
