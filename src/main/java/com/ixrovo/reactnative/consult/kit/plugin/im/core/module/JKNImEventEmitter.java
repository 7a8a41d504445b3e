/*
 * Publishes IM event names to JS as module constants. The module has no methods and no state, and
 * each constant's key equals its value so JS can refer to the names without literals.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.BaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNImEventEmitter extends BaseJavaModule {

    private static final String RN_NAME = "JKNImEventEmitter";

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // There are four names: the send result, the login status change, a received doctor
        // message and upload progress.
        final HashMap<String, Object> constants = new HashMap<>();
        constants.put("SendChatMessageResultNotification", "SendChatMessageResultNotification");
        constants.put("IMLoginStatusChangedNotification", "IMLoginStatusChangedNotification");
        constants.put("ReceiveDoctorChatMessageNotification", "ReceiveDoctorChatMessageNotification");
        constants.put("UploadFileProgressNotification", "UploadFileProgressNotification");
        return constants;
    }
}
