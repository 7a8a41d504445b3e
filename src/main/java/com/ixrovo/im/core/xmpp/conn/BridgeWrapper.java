/*
 * Static shortcuts that read the XMPP chat domain and server URL from the build-config module of
 * BridgeManager's singleton.
 */
package com.ixrovo.im.core.xmpp.conn;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;

public class BridgeWrapper {
    public static String getXmppChatDomain() {
        return BridgeManager.getInstance().getBudildConfigModule().getXmppChatDomain();
    }

    public static String getXmppServerUrl() {
        return BridgeManager.getInstance().getBudildConfigModule().getXmppServerUrl();
    }
}
