package com.ixrovo.im.core.xmpp.conn;

import framework.im.module.bridge.BridgeManager;

/**
 * Reads the XMPP domain and server URL from the bridge on every call, with no caching.
 */
public class BridgeWrapper {
    public static String getXmppChatDomain() {
        return BridgeManager.getInstance().getBridge().getXmppChatDomain();
    }

    public static String getXmppServerUrl() {
        return BridgeManager.getInstance().getBridge().getXmppServerUrl();
    }
}
