package com.ixrovo.pajkenvirenment.bridge;

/**
 * Bridge found by BridgeManager; supplies the XMPP server URL and chat domain.
 */
public interface IBuildConfigBridge extends IModuleBridge {
    String getXmppServerUrl();

    String getXmppChatDomain();

    /** Build environment: 0 dev, 3 pre, 4 prod, anything else test. */
    int envType();
}
