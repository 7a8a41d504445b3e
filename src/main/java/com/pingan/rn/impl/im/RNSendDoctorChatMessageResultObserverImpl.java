/*
 * Forwards send-status changes of chat messages from the IM service to JavaScript as device
 * events. initialize builds one listener bound to the given context. The start and stop calls add
 * and remove that same listener on the RNIMServiceImpl singleton and resolve their promise with
 * true, and onDestroy removes it as well. The listener is the only state the methods share.
 * initialize must therefore run before start, since the listener only exists after it.
 */
package com.pingan.rn.impl.im;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pingan.rn.impl.inter.RNIMServiceImpl;
import com.pingan.rn.impl.inter.RNMessageStateListener;

import framework.platform.reactnative.bridge.module.im.plugin.api.SendDoctorChatMessageResultObserverImpl;

/**
 * Sends each send-status change to JS as "SendChatMessageResultNotification" with messageId,
 * recId, messageSendStatus (2, sent, is given as 0 as in MessageConvertUtil) and sendTime.
 */
public class RNSendDoctorChatMessageResultObserverImpl implements SendDoctorChatMessageResultObserverImpl {
    /**
     * Created once in initialize and kept, so that stop and onDestroy can remove the exact
     * instance that start added.
     */
    private RNMessageStateListener stateListener;

    @Override
    public void initialize(final ReactContext context) {
        stateListener = (msgId, recId, status, sendTime) -> {
            // Skips the event when no JS runtime is attached to the context, rather than calling
            // getJSModule on it.
            if (!context.hasActiveCatalystInstance()) {
                return;
            }
            WritableMap params = Arguments.createMap();
            params.putString("messageId", msgId);
            // recId and sendTime go in as doubles because a WritableMap has no long type;
            // JavaScript receives them as plain numbers.
            params.putDouble("recId", recId);
            // Only status 2 is remapped; every other code passes through unchanged, e.g. 1 stays 1
            // while 2 becomes 0.
            params.putInt("messageSendStatus", status == 2 ? 0 : status);
            params.putDouble("sendTime", sendTime);
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SendChatMessageResultNotification", params);
        };
    }

    @Override
    public void startObserveSendChatMessageResult(ReactContext context, Promise promise) {
        RNIMServiceImpl.getInstance().addMessageStateListener(stateListener);
        promise.resolve(true);
    }

    @Override
    public void stopObserveSendChatMessageResult(ReactContext context, Promise promise) {
        RNIMServiceImpl.getInstance().removeMessageStateListener(stateListener);
        promise.resolve(true);
    }

    @Override
    public void onDestroy(ReactContext context) {
        RNIMServiceImpl.getInstance().removeMessageStateListener(stateListener);
    }

    @Override
    public void operation(ReactContext context, String action, Object... params) {
    }
}
