/*
 * Registration with XmppClientManager happens in the constructor, so the observer gets XMPP
 * callbacks as soon as it exists; onDestroy unregisters it and drops the client. Start,
 * connect-failure and disconnect callbacks only log to file, apart from passing the disconnect on.
 * A successful connection is told to every registered change listener and then starts the resend
 * of pending messages.
 */
package com.ixrovo.consult.im.internal.im;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.send.smm.SendingMessageRetryManage;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.im.core.xmpp.OnXmppListener;
import com.ixrovo.im.core.xmpp.XmppClientManager;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Bridges the XMPP layer to the consult client: incoming stanzas go to the MessageReceiver's
 * parser chain, connection changes go to the chat clients' listeners, and a new connection
 * retries the messages still marked as sending.
 */
public class XmppChangeObserver implements OnXmppListener {

    private static final String TAG = "XmppChangeObserver";

    private ConsultImClient mConsultImClient;

    public XmppChangeObserver(ConsultImClient consultImClient) {
        mConsultImClient = consultImClient;
        // Nothing else registers this instance, so it keeps receiving callbacks until onDestroy
        // runs.
        XmppClientManager.registerOnXmppListener(this);
    }

    @Override
    public void onStartConnect() {
        LogUtils.log2File(TAG, "onStartConnect");
    }

    @Override
    public void onConnected() {
        LogUtils.log2File(TAG, "onConnected");
        for (ImMessageChangeListener listener : NotifyMessageChangeManager.of().getImMessageChangeListener()) {
            listener.onConnect();
        }
        // Listeners hear of the new connection first; only then are the messages still marked as
        // sending retried over it.
        SendingMessageRetryManage.get().retrySendingMessageWhenConnected();
    }

    @Override
    public void onDisconnect(int errorCode, String errorMsg) {
        LogUtils.log2File(TAG, "onDisconnect code=" + errorCode + ", msg=" + errorMsg);
        for (ImMessageChangeListener listener : NotifyMessageChangeManager.of().getImMessageChangeListener()) {
            listener.onDisconnect(errorCode, errorMsg);
        }
    }

    @Override
    public void onReceivePacket(Stanza packet) {
        // The client is null after onDestroy, so a packet that arrives late is dropped instead of
        // reaching the receiver of a released client.
        if (mConsultImClient != null) {
            mConsultImClient.getMessageReceiver().onReceivePacket(packet);
        }
    }

    @Override
    public void onConnectFailed() {
        LogUtils.log2File(TAG, "onConnectFailed");
    }

    public void onDestroy() {
        XmppClientManager.unregisterOnXmppListener(this);
        // The listener is removed before the reference is cleared, which stops new callbacks from
        // arriving while the client is gone.
        mConsultImClient = null;
    }
}
