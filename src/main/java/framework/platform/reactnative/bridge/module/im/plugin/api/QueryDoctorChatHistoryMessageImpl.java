/*
 * Declares the chat-history reads forwarded from JavaScript: paged history queries (one of them
 * with a filter), a fetch of unread messages, and an update of the highest read message id. Every
 * call except queryHistoryMessagesASC takes its arguments as a JS map; that one takes the doctor
 * id, start id and page size directly. Each call answers through its Promise.
 */
package framework.platform.reactnative.bridge.module.im.plugin.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNQueryDoctorChatHistoryMessageImpl).
 */
public interface QueryDoctorChatHistoryMessageImpl extends ConsultBridge {
    void queryHistoryMessages(ReactContext context, ReadableMap map, Promise promise);

    void queryHistoryMessagesASC(ReactContext context, String doctorId, String startId, int size, Promise promise);

    void fetchUnreadMessages(ReactContext context, ReadableMap map, Promise promise);

    void person_queryHistoryMessages(ReactContext context, ReadableMap map, Promise promise);

    void person_queryHistoryMessagesWithFilter(ReactContext context, ReadableMap map, Promise promise);

    void updateMaxReadedMessageId(ReactContext context, ReadableMap map, Promise promise);
}
