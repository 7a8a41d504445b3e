/*
 * Registers the JKNReceiveDoctorChatMessageObserver module with JS and, in initialize, resolves a
 * ReceiveDoctorChatMessageObserverImpl into a package-visible field. The start and stop
 * observation methods take no arguments and return nothing to JS.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.ReceiveDoctorChatMessageObserverImpl;

public class JKNReceiveDoctorChatMessageObserver extends BasicMedicJavaModule<ReceiveDoctorChatMessageObserverImpl> {

    public static final String RN_NAME = "JKNReceiveDoctorChatMessageObserver";
    ReceiveDoctorChatMessageObserverImpl receiveDoctorChatMessageObserverImpl;

    public JKNReceiveDoctorChatMessageObserver(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        receiveDoctorChatMessageObserverImpl = getImpl(ReceiveDoctorChatMessageObserverImpl.class);
    }

    /**
     * JS calls this without a promise, so it gets no completion signal.
     */
    @ReactMethod
    public void startObserveReceiveDoctorChatMessage(){
    }

    @ReactMethod
    public void stopObserveReceiveDoctorChatMessage(){
    }
}
