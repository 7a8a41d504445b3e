/*
 * Wraps one JCCall session for a manager behind IJpCallManger. init creates the call once from the
 * manager's client and media device, and the audio and video calls dial the manager's remote user.
 * Queries read the first active call item and fall back to false, 0 or null when there is no call
 * or no active item. The outcomes of call, mute and term go to exeBooleanFunction with request
 * types 1, 0, 5 and 4. SDK callbacks fan out to weakly held JpCallListeners.
 */
package com.pingan.doctor.manager;

import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallCallback;
import com.zenrimex.cloud.JCCallItem;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.logger.Log;

import java.lang.ref.WeakReference;

class JpCall implements JCCallCallback {

    /**
     * Null until init and again after destroy. Every query checks it through getCallItem.
     */
    private JCCall mCall;
    private IJpCallManger mManager;
    /**
     * Reason from the last onCallItemRemove, reset to 0 by destroy.
     */
    private int mRemovedReason;

    JpCall(IJpCallManger bridge) {
        mManager = bridge;
    }

    protected boolean isRemoteVideoUpload() {
        JCCallItem callItem = getCallItem();
        if (Const.isInvalid(callItem)) {
            return false;
        }
        return callItem.getUploadVideoStreamOther();
    }

    protected boolean isLocalVideoUpload() {
        JCCallItem callItem = getCallItem();
        if (Const.isInvalid(callItem)) {
            return false;
        }
        return callItem.getUploadVideoStreamSelf();
    }

    protected long getTalkingBeginTime() {
        JCCallItem callItem = getCallItem();
        if (Const.isInvalid(callItem)) {
            return 0;
        }
        return callItem.getTalkingBeginTime();
    }

    protected boolean isMute() {
        JCCallItem callItem = getCallItem();
        if (Const.isInvalid(callItem)) {
            return false;
        }
        return callItem.getMute();
    }

    protected String getRenderId() {
        JCCallItem callItem = getCallItem();
        if (Const.isInvalid(callItem)) {
            return null;
        }
        return callItem.getRenderId();
    }

    /**
     * Returns the first item whose getActive is true, or null when there is no call or no active
     * item.
     */
    private JCCallItem getCallItem() {
        if (Const.isInvalid(mCall)) {
            return null;
        }
        for (JCCallItem jcCallItem: mCall.getCallItems()) {
            if (jcCallItem.getActive()) {
                return jcCallItem;
            }
        }
        return null;
    }

    /**
     * Unlike term, mute does not check for an active item first, and it relies on init having
     * created mCall. The result goes to the manager as request type 5.
     */
    protected void mute() {
        boolean result = mCall.mute(getCallItem());
        mManager.exeBooleanFunction(result, 5);
    }

    protected void term() {
        if (Const.isInvalid(getCallItem())) {
            return;
        }
        // getCallItem is looked up again for the term call itself. The 0 and null arguments go
        // straight to the SDK, and the result is reported as request type 4.
        boolean result = mCall.term(getCallItem(), 0, null);
        mManager.exeBooleanFunction(result, 4);
    }

    protected boolean isVideoCall() {
        if (Const.isInvalid(getCallItem())) {
            return false;
        }
        return getCallItem().getVideo();
    }

    protected int getCallState() {
        if (Const.isInvalid(getCallItem())) {
            return 0;
        }
        return getCallItem().getState();
    }

    protected int getItemRemovedReason() {
        return mRemovedReason;
    }

    /**
     * Destroys the SDK call object through the static JCCall.destroy and clears local state, so a
     * later init builds a fresh call.
     */
    protected void destroy() {
        JCCall.destroy();
        mCall = null;
        mRemovedReason = 0;
    }

    protected void init() {
        // A valid existing call is kept, so repeated init calls reuse the session. maxCallNum of 1
        // limits the session to a single call.
        if (!Const.isValid(mCall)) {
            mCall = JCCall.create(mManager.getJcClient(), mManager.getJcDevice(), this);
            mCall.maxCallNum = 1;
        }
    }

    protected void audioCall(String callId) {
        boolean result = call(false, callId);
        mManager.exeBooleanFunction(result, 1);
    }

    protected void videoCall(String callId) {
        boolean result = call(true, callId);
        mManager.exeBooleanFunction(result, 0);
    }

    /**
     * Both call variants dial the manager's remote user id and pass callId as the SDK's extra
     * parameter. audioCall reports request type 1 and videoCall type 0.
     */
    private boolean call(boolean isVideo, String params) {
        String to = mManager.getRemoteUserIdInner();
        return mCall.call(to, isVideo, params);
    }

    @Override
    public void onCallItemAdd(JCCallItem item) {
        // Listeners are held weakly, so entries whose target has been collected come back invalid
        // and are skipped. Listeners are notified without the item.
        for (WeakReference<JpCloudManager.JpCallListener> weak : mManager.getWeakList(JpCloudManager.JpCallListener.class)) {
            JpCloudManager.JpCallListener listener = weak.get();
            if (Const.isInvalid(listener)) {
                continue;
            }
            listener.onCallItemAdd();
        }
    }

    @Override
    public void onCallItemUpdate(JCCallItem item) {
        for (WeakReference<JpCloudManager.JpCallListener> weak : mManager.getWeakList(JpCloudManager.JpCallListener.class)) {
            JpCloudManager.JpCallListener listener = weak.get();
            if (Const.isInvalid(listener)) {
                continue;
            }
            listener.onCallItemUpdate();
        }
    }

    @Override
    public void onCallItemRemove(JCCallItem item, int reason, String param) {
        Log.i(JpCloudManager.TAG, "remove reason = " + reason);
        Log.i(JpCloudManager.TAG, "call state = " + getCallState());
        // The reason is stored before listeners run, so they can read it through
        // getItemRemovedReason while handling the removal.
        mRemovedReason = reason;
        for (WeakReference<JpCloudManager.JpCallListener> weak : mManager.getWeakList(JpCloudManager.JpCallListener.class)) {
            JpCloudManager.JpCallListener listener = weak.get();
            if (Const.isInvalid(listener)) {
                continue;
            }
            listener.onCallItemRemove(item);
        }
    }

    /**
     * Messages within a call are ignored.
     */
    @Override
    public void onMessageReceive(String msgId, String content, JCCallItem callItem) {

    }
}
