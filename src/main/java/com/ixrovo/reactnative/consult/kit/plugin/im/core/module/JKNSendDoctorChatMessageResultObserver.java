/*
 * Lets JS start and stop watching send results of chat messages, forwarding to an app-side
 * implementation fetched in initialize. Both methods share one counter, so several JS callers can
 * start and stop independently while the app-side observer sees only the first start and the stop
 * that brings the count back to zero; every other call just resolves its promise with null.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.SendDoctorChatMessageResultObserverImpl;

/**
 * Start and stop of the "SendChatMessageResultNotification" events. Starts and stops are counted,
 * so observing ends with the last stop.
 */
public class JKNSendDoctorChatMessageResultObserver extends BasicMedicJavaModule<SendDoctorChatMessageResultObserverImpl> {
    public static final String RN_NAME = "JKNSendDoctorChatMessageResultObserver";
    private SendDoctorChatMessageResultObserverImpl observerImpl;
    /**
     * Starts not yet matched by a stop, shared by all JS callers of this module instance.
     */
    private int observeCount = 0;

    public JKNSendDoctorChatMessageResultObserver(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        observerImpl = getImpl(SendDoctorChatMessageResultObserverImpl.class);
    }

    @ReactMethod
    public void startObserveSendChatMessageResult(Promise promise) {
        observeCount++;
        if (observeCount == 1 && observerImpl != null) {
            observerImpl.startObserveSendChatMessageResult(getReactApplicationContext(), promise);
        } else {
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void stopObserveSendChatMessageResult(Promise promise) {
        // Trace: start, start, stop, stop gives counts 1, 2, 1, 0, so only the last stop reaches
        // the app.
        observeCount--;
        if (observeCount == 0 && observerImpl != null) {
            observerImpl.stopObserveSendChatMessageResult(getReactApplicationContext(), promise);
        } else {
            promise.resolve(null);
        }
    }
}
