package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for JKNUnreadChatMessage: the unread count of a chat.
 */
public interface UnreadChatMessageImpl extends ConsultBridge {
    void getUnreadMessageCount(ReactContext context, ReadableMap params, Promise promise);

    void clearUnreadMessageCount(ReactContext context, ReadableMap params, Promise promise);
}
