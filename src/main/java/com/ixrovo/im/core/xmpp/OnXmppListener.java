package com.ixrovo.im.core.xmpp;

import org.jivesoftware.smack.packet.Stanza;

public interface OnXmppListener {
    /**
     * Callbacks that XmppClientManager delivers for connect start, connected, disconnect, received
     * stanzas and failed connects.
     */
    void onStartConnect();

    void onConnected();

    void onDisconnect(int errorCode, String errorMsg);

    void onReceivePacket(Stanza packet);

    void onConnectFailed();
}
