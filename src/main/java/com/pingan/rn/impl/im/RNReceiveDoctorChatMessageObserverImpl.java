/*
 * Registers one listener with RNIMServiceImpl that converts each received message and emits it to
 * JS, and removes it again on destroy. Messages that convert to null, or that arrive while the
 * React context has no active catalyst instance, are dropped.
 */
package com.pingan.rn.impl.im;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pingan.rn.impl.inter.RNIMServiceImpl;
import com.pingan.rn.impl.inter.RNMessageReceiveListener;

import framework.platform.reactnative.bridge.module.im.plugin.api.ReceiveDoctorChatMessageObserverImpl;

/**
 * Sends every received chat message to JS as "ReceiveDoctorChatMessageNotification", in the form
 * of MessageConvertUtil. Observing runs from initialize to onDestroy.
 */
public class RNReceiveDoctorChatMessageObserverImpl implements ReceiveDoctorChatMessageObserverImpl {
    private RNMessageReceiveListener receiveListener;

    @Override
    public void initialize(final ReactContext context) {
        // The listener is built only once, so a repeated initialize registers the same instance
        // and keeps the context captured the first time.
        if (receiveListener == null) {
            receiveListener = message -> {
                WritableMap params = MessageConvertUtil.convertMessageToJs(message);
                if (params != null && context.hasActiveCatalystInstance()) {
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("ReceiveDoctorChatMessageNotification", params);
                }
            };
        }
        RNIMServiceImpl.getInstance().addReceiveListener(receiveListener);
    }

    @Override
    public void onDestroy(ReactContext context) {
        // Removes the same instance that initialize added.
        RNIMServiceImpl.getInstance().removeReceiveListener(receiveListener);
    }

    @Override
    public void operation(ReactContext context, String action, Object... params) {
    }
}
