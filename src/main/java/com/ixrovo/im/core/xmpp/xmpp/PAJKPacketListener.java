/*
 * Smack stanza listener that forwards each received stanza to an XMPPClient.Listener and logs,
 * rather than rethrows, anything the listener throws.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * IM 自己的 StanzaListener,用来监听接收到数据包的实现的类
 */
public class PAJKPacketListener implements StanzaListener {
    private static final String TAG = "PAJKPacketListener";

    private XMPPClient.Listener listener;

    public PAJKPacketListener(XMPPClient.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
            InterruptedException, SmackException.NotLoggedInException {
        try {
            // With no listener the stanza is ignored.
            if (listener != null) {
                IMLogDelegate.getLogInstance().imProcess("processStanza in PAJKPacketListener");
                listener.onReceivePacket(packet);
            }
        } catch (Exception e) {
            // Catching Exception here keeps any listener failure inside processStanza, so the
            // declared exceptions never leave this body.
            LogWrapper.e(e.toString(), e);
        }
    }
}
