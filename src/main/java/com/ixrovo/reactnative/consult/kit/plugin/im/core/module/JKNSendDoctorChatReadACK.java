/*
 * Passes JS read-receipt requests for a doctor chat to an app-side implementation looked up in
 * initialize, handing over the application context, the JS parameter map unchanged and the
 * caller's promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.SendDoctorChatReadACKImpl;

/**
 * Sends the read receipt of a chat (doctorId, personId, serviceId, consultRecordId).
 */
public class JKNSendDoctorChatReadACK extends BasicMedicJavaModule<SendDoctorChatReadACKImpl> {
    public static final String RN_NAME = "JKNSendDoctorChatReadACK";
    private SendDoctorChatReadACKImpl readACKImpl;

    public JKNSendDoctorChatReadACK(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Until this runs, or if it yields null, sendDoctorChatReadACK rejects.
        readACKImpl = getImpl(SendDoctorChatReadACKImpl.class);
    }

    @ReactMethod
    public void sendDoctorChatReadACK(ReadableMap params, Promise promise) {
        if (readACKImpl != null) {
            readACKImpl.sendDoctorChatReadACK(getReactApplicationContext(), params, promise);
        } else {
            // Without an implementation the promise is rejected with code failed, so JS gets an
            // error instead of a promise left pending.
            promise.reject("failed", "not exe");
        }
    }
}
