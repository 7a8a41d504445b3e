/*
 * Passes changes in message read status and send status on to the message listeners of the chat
 * clients registered with ConsultImClient. The listener list is rebuilt from the client snapshot
 * on every call, so it always reflects the clients registered at that moment. Read status goes to
 * every listener. Send status goes to the given client's listener, and also to every listener when
 * no client is given or the client is a JustSenderClientImpl.
 */
package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.entity.ReadAckPropertyExtInfo;
import com.ixrovo.consult.im.internal.send.smm.SendingMessageRetryManage;
import com.ixrovo.consult.im.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessageChangeManager {

    private static final String TAG = "NotifyMessageChangeManager";

    /**
     * Each call returns a new instance; the class holds no state, so instances can be thrown away
     * after use.
     */
    public static NotifyMessageChangeManager of() {
        return new NotifyMessageChangeManager();
    }

    /**
     * Returns an empty list, not null, when the snapshot is null. Clients without a listener are
     * skipped.
     */
    public List<ImMessageChangeListener> getImMessageChangeListener() {
        List<com.ixrovo.consult.im.ImMessageChangeListener> listenerList = new ArrayList<>();
        List<ConsultChatClient> chatClientList = com.ixrovo.consult.im.ConsultImClient.get().getConsultChatClientSnapList();
        if (chatClientList != null) {
            for (ConsultChatClient chatClient : chatClientList) {
                ImMessageChangeListener messageChangeListener = chatClient.getMessageListener();
                if (messageChangeListener != null) {
                    listenerList.add(messageChangeListener);
                }
            }
        }
        return listenerList;
    }


    public void onNotifyMsgReadStatus(long groupId,
                                      int chatSessionId, ReadAckPropertyExtInfo readAckPropertyExtInfo, long lastMsgId, boolean needFilter) {
        // The loop runs over a freshly built list, so a listener call cannot disturb the
        // iteration.
        for (ImMessageChangeListener listener : getImMessageChangeListener()) {
            listener.onNotifyMsgReadStatus(groupId, chatSessionId, readAckPropertyExtInfo, lastMsgId, needFilter);
        }
    }

    /**
     * Example: a normal client that has a listener notifies only that listener. A
     * JustSenderClientImpl that has a listener notifies that listener first and then every
     * listener in the snapshot. A null client skips the first step and notifies every listener in
     * the snapshot.
     */
    public void onNotifyMsgSendStatus(String messageNo, long uMsgId, int sentState, long time,
                                      final ConsultChatClient chatClient) {
        if (chatClient != null && chatClient.getMessageListener() != null) {
            chatClient.getMessageListener().onNotifyMsgSendStatus(messageNo, uMsgId, sentState, time);
            LogUtils.log2File(TAG, "ReSendMessageManager send chatClient NotifyMessageChangeManager");
        }
        // instanceof is false for null, which is why the next check tests for null on its own.
        boolean isJustSender = chatClient instanceof SendingMessageRetryManage.JustSenderClientImpl;
        if (chatClient == null || isJustSender) {
            for (ImMessageChangeListener listener : getImMessageChangeListener()) {
                listener.onNotifyMsgSendStatus(messageNo, uMsgId, sentState, time);
                LogUtils.log2File(TAG, "ReSendMessageManager send NotifyMessageChangeManager");
            }
        }
    }
}
