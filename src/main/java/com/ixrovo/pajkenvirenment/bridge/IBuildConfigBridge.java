package com.ixrovo.pajkenvirenment.bridge;

/**
 * Bridge found by BridgeManager; supplies the XMPP server URL and chat domain.
 */
public interface IBuildConfigBridge extends IModuleBridge {
    String getXmppServerUrl();

    String getXmppChatDomain();
}
