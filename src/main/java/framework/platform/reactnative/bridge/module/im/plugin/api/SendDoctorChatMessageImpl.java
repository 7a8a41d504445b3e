/*
 * Declares the send-side calls forwarded from JavaScript: sending a message, stopping a send and
 * resending by auto id, each of which answers through a Promise. It also declares
 * pullOfflineMessages, which takes only the context and returns nothing to JS.
 */
package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for JKNSendDoctorChatMessage.
 */
public interface SendDoctorChatMessageImpl extends ConsultBridge {
    void sendDoctorChatMessage(ReactContext context, ReadableMap param, Promise promise);

    void stopSendMessage(ReactContext context, ReadableMap param, Promise promise);

    void resendMessageWithAutoId(ReactContext context, ReadableMap param, Promise promise);

    void pullOfflineMessages(ReactContext context);
}
