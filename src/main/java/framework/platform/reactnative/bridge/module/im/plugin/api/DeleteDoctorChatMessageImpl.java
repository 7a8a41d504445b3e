/*
 * Declares the message-deletion calls that the bridge module forwards from JavaScript. Each call
 * takes the React context, an array of ids from JS and a Promise that carries the outcome back to
 * JS. Messages are identified either by auto ids or by message ids, and unsent messages have their
 * own call.
 */
package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNDeleteDoctorChatMessageImpl).
 */
public interface DeleteDoctorChatMessageImpl extends ConsultBridge {
    void deleteChatMessageWithAutoIDs(ReactContext context, ReadableArray autoIDs, Promise promise);

    void deleteChatMessageWithMessageID(ReactContext context, ReadableArray messageIDs, Promise promise);

    void deleteUnsendChatMessagesWithAutoIDs(ReactContext context, ReadableArray autoIDs, Promise promise);

    void logicDeleteChatMessagesWithMessageIDs(ReactContext context, ReadableArray messageIDs, Promise promise);
}
