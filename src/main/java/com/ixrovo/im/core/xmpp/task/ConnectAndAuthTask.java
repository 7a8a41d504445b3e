package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * Connects the socket and logs in with the current user id and token. Single: a second one is
 * dropped while one is queued or running.
 */
public class ConnectAndAuthTask extends AbsImTask {

    @Override
    public int getPriority() {
        return ETaskPriority.CONNECT_AND_AUTH.ordinal();
    }

    @Override
    public boolean isSingle() {
        return true;
    }

    @Override
    public void run() {
        if (XMPPClient.get().isConnectedAndAuthenticated()) {
            return;
        }
        int result = XMPPClient.get().connectAndLogin();
        IMLogDelegate.getLogInstance().imProcess("connect_and_auth result = " + result);
    }

    @Override
    public String getDescription() {
        return "ConnectAndAuthTask";
    }
}
