/*
 * Reports network and XMPP connection state using the application context held by the XMPPClient
 * singleton. The network methods return false or an empty string while no context is set, and
 * otherwise delegate to NetUtils.
 */
package com.ixrovo.im.core.xmpp.util;

import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

public class XmppNetWorkInfoUtils {

    public static boolean getCurrentNetWorkConnectState() {
        if (XMPPClient.get().getAppContext() == null)
            return false;
        return NetUtils.isNetConnected(XMPPClient.get().getAppContext());
    }

    public static boolean getXmppConnectState() {
        // No context check here: the state comes straight from the client.
        return XMPPClient.get().isConnected();
    }

    public static String getCurrentNetWorkType() {
        if (XMPPClient.get().getAppContext() == null)
            return "";
        return NetUtils.getNetworkStateStr(XMPPClient.get().getAppContext());
    }

    public static String getCurrentNetWorkOperatorName() {
        if (XMPPClient.get().getAppContext() == null)
            return "";
        return NetUtils.getOperatorName(XMPPClient.get().getAppContext());
    }
}
