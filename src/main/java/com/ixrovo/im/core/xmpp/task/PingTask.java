package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsSendAndPingTask;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * Pings the server; a failed ping reaches the service through the PingFailedListener.
 */
public class PingTask extends AbsSendAndPingTask {

    @Override
    public void sendOrPing() {
        XMPPClient.get().ping();
    }

    @Override
    public int getPriority() {
        return ETaskPriority.PING.ordinal();
    }

    @Override
    public String getDescription() {
        return "PingTask";
    }
}
