/*
 * A single task at DISCONNECT priority. It closes the XMPP connection, then signals WAIT_RUNNER
 * through WaitManager.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.xmpp.WaitManager;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * Closes the connection, then wakes the ConnectAndAuthRunner that waits for a disconnect to end.
 */
public class DisconnectTask extends AbsImTask {

    @Override
    public int getPriority() {
        return ETaskPriority.DISCONNECT.ordinal();
    }

    @Override
    public boolean isSingle() {
        return true;
    }

    @Override
    public void run() {
        try {
            XMPPClient.get().disconnect();
        } finally {
            // This is in finally so the waiting runner is woken even when disconnect throws;
            // otherwise the runner could stay blocked.
            WaitManager.get().notifyWait(WaitManager.WAIT_RUNNER);
        }
    }

    @Override
    public String getDescription() {
        return "DisconnectTask";
    }
}
