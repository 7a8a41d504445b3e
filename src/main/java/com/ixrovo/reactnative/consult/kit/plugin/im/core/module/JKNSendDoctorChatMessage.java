package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.SendDoctorChatMessageImpl;
import com.pingan.doctor.R;

public class JKNSendDoctorChatMessage extends BasicMedicJavaModule<SendDoctorChatMessageImpl> {

    public static final String RN_NAME = "JKNSendDoctorChatMessage";

    SendDoctorChatMessageImpl sendDoctorChatMessageImpl;

    public JKNSendDoctorChatMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        sendDoctorChatMessageImpl = getImpl(SendDoctorChatMessageImpl.class);
    }

    @ReactMethod
    public void sendChatMessage(ReadableMap param, final Promise promise) {
        // A null map is rejected before either path runs. The localized
        // m_rnc_kit_send_message_null string serves as both the reject code and the Throwable
        // message.
        if (param == null) {
            String message = getReactApplicationContext().getString(R.string.m_rnc_kit_send_message_null);
            promise.reject(message, new Throwable(message));
            return;
        }
        if (sendDoctorChatMessageImpl == null) {
            //调用宿主APP的方法 进行回到
            operation("rn://im_sendMessage", param, promise);
        } else {
            sendDoctorChatMessageImpl.sendDoctorChatMessage(getReactApplicationContext(), param, promise);
        }
    }

    @ReactMethod
    public void stopSendChatMessage(ReadableMap param, final Promise promise) {
        if (sendDoctorChatMessageImpl != null) {
            sendDoctorChatMessageImpl.stopSendMessage(getReactApplicationContext(), param, promise);
        }
    }

    @ReactMethod
    public void resendChatMessage(ReadableMap param, final Promise promise) {
        // On the impl path, the map goes to resendMessageWithAutoId unchanged.
        if (sendDoctorChatMessageImpl == null) {
            //调用宿主APP的方法 进行回到
            operation("rn://im_resendMessage", param, promise);
        } else {
            sendDoctorChatMessageImpl.resendMessageWithAutoId(getReactApplicationContext(), param ,promise);
        }
    }

    /**
     * Takes no arguments and no promise, so JS is not told when the pull finishes.
     */
    @ReactMethod
    public void pullOfflineMessages(){
        if (sendDoctorChatMessageImpl == null) {
            //调用宿主APP的方法 进行回到
            operation("rn://im_pullOfflineMessage");
        } else {
            sendDoctorChatMessageImpl.pullOfflineMessages(getReactApplicationContext());
        }
    }

}
