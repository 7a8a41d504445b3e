/*
 * Chat client that sends messages through the IM client's MessageSender, marks messages read in
 * the Room database and reports XMPP state from the shared connection. The constructor takes the
 * connection from ConsultXmppConnectionManager, takes the sender from the ConsultImClient and
 * registers itself there. onDestroy clears the listener and unregisters, so each instance is
 * paired with one onDestroy call.
 */
package com.ixrovo.consult.im.internal;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.ImMessageChangeListenerWrapper;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.send.CancelableTaskManager;
import com.ixrovo.consult.im.internal.send.MessageSender;
import com.ixrovo.consult.im.internal.send.SendMessageWrapper;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.im.core.xmpp.ImService;
import com.ixrovo.im.core.xmpp.ImXmppConnection;

public class ConsultChatClientImpl implements ConsultChatClient {

    private ConsultImClient mConsultImClient;

    private MessageSender mMessageSender;

    private ImXmppConnection mImXmppConnection;

    private ImMessageChangeListener mImMessageChangeListener;

    /**
     * imClient must be non-null, because its sender is read and this instance is added to it
     * before the constructor returns.
     */
    public ConsultChatClientImpl(ConsultImClient imClient, Context context) {
        mConsultImClient = imClient;
        initXmppConnected(context);

        mMessageSender = imClient.getMessageSender();

        mConsultImClient.addConsultChatClient(this);
    }

    private void initXmppConnected(Context context) {

        mImXmppConnection = ConsultXmppConnectionManager.get().getImXmppConnection(false);
    }

    @Override
    public void checkOrConnectIm() {
        // Runs exactly the reconnectXmpp logic.
        reconnectXmpp();
    }

    /**
     * Returns null when no listener is set or after onDestroy.
     */
    @Override
    public ImMessageChangeListener getMessageListener() {
        return mImMessageChangeListener;
    }

    @Override
    public boolean isConnected() {

        // A null service counts as not connected, and isLogined below applies the same rule.
        if (mImXmppConnection.getImService() != null && mImXmppConnection.getImService().isConnected()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isLogined() {

        if (mImXmppConnection.getImService() != null && mImXmppConnection.getImService().isLogined()) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        mImMessageChangeListener = null;
        mConsultImClient.removeConsultChatClient(this);
    }

    @Override
    public void readMessage(long accountId, long targetKey, long targetId, long readMsgId) {

        // Delegates straight to the DAO, and this method makes no network call.
        RoomDatabase.getMessageSendDaoFact().setMessageRead(accountId, targetKey, targetId, readMsgId);

    }

    /**
     * Binds the IM service when it is not bound yet; a bound service that is not logged in drops
     * its connection and connects and logs in again. A logged-in connection is left alone.
     */
    @Override
    public void reconnectXmpp() {
        ImService imService = mImXmppConnection.getImService();
        if (imService == null) {
            ConsultXmppConnectionManager.get().checkOrCreateConnection();
        } else if (!imService.isLogined()) {
            imService.reconnectByForce();
        }
    }

    @Override
    public void sendMessage(Message message) {
        // Each send is wrapped together with this client before it reaches MessageSender.
        mMessageSender.sendMessage(new SendMessageWrapper(message, this, 0));
    }

    @Override
    public ConsultChatClient setMessageListener(ImMessageChangeListener listener) {
        // A non-null listener is wrapped in ImMessageChangeListenerWrapper, and null clears the
        // field.
        if (listener != null) {
            mImMessageChangeListener = new ImMessageChangeListenerWrapper(listener);
        } else {
            mImMessageChangeListener = null;
        }
        return this;
    }

    @Override
    public void stopSendingMessage(ImMessage message) {

        // Cancellation is keyed by uuid, so a message without one cannot be stopped and is
        // ignored.
        if (message == null || TextUtils.isEmpty(message.uuid))
            return;

        CancelableTaskManager.getInstance().cancel(message.uuid);

    }



}
