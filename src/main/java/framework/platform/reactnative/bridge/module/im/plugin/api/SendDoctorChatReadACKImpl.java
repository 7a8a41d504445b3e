package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for JKNSendDoctorChatReadACK: tells the server the chat has been read.
 */
public interface SendDoctorChatReadACKImpl extends ConsultBridge {
    void sendDoctorChatReadACK(ReactContext context, ReadableMap params, Promise promise);
}
