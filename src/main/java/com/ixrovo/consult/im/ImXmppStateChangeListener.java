package com.ixrovo.consult.im;

/**
 * Connection events of the XMPP layer, as seen by a chat client's listener.
 */
public interface ImXmppStateChangeListener {

    /**
     * The IM service is bound and ready to take messages.
     */
    void onServiceConnected();

    void onConnect();

    void onDisconnect(int state, String desc);
}
