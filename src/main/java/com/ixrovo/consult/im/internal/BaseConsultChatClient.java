/*
 * No-op ConsultChatClient that stores a message listener and otherwise does nothing. It reports
 * itself as neither connected nor logged in, so subclasses override only what they need.
 */
package com.ixrovo.consult.im.internal;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

public class BaseConsultChatClient implements ConsultChatClient{

    protected ImMessageChangeListener messageChangeListener;

    @Override
    public ConsultChatClient setMessageListener(ImMessageChangeListener listener) {
        // Null is accepted and clears the listener, which makes getMessageListener fall back to
        // Default.
        messageChangeListener = listener;
        return this;
    }

    @Override
    public ImMessageChangeListener getMessageListener() {
        // Never returns null: when no listener is set, callers get
        // ImMessageChangeListener.Default.
        return messageChangeListener != null ? messageChangeListener : ImMessageChangeListener.Default;
    }

    @Override
    public void sendMessage(Message message) {

    }

    @Override
    public void stopSendingMessage(ImMessage message) {

    }

    @Override
    public void readMessage(long account, long targetKey, long targetId, long readMsgId) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void checkOrConnectIm() {

    }

    @Override
    public void reconnectXmpp() {

    }

    /**
     * Always false regardless of any connection, and isLogined below behaves the same way.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isLogined() {
        return false;
    }
}
