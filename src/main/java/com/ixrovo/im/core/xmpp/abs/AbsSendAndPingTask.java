/*
 * Base for IM tasks whose sendOrPing step runs only while XMPPClient is both connected and
 * authenticated.
 */
package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.model.AbsMessageSend;
import com.ixrovo.im.core.xmpp.task.ConnectAndAuthTask;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * <p>创建时会加入CAA的Task</p>
 * <p>运行时只有在已连接并已认证时才发送或PING</p>
 */
public abstract class AbsSendAndPingTask extends AbsImTask {

    private AbsMessageSend mMessage;

    /**
     * Every construction, with or without a message, queues a new ConnectAndAuthTask on the
     * ImExecutor singleton.
     */
    public AbsSendAndPingTask(AbsMessageSend message) {
        mMessage = message;
        ImExecutor.get().add(new ConnectAndAuthTask());
    }

    /**
     * mMessage stays null here, so getMessage returns null.
     */
    public AbsSendAndPingTask() {
        ImExecutor.get().add(new ConnectAndAuthTask());
    }

    protected AbsMessageSend getMessage() {
        return mMessage;
    }

    @Override
    public final void run() {
        // If either check fails, the task ends without sending and does not retry.
        if (XMPPClient.get().isConnected() && XMPPClient.get().isAuthenticated()) {
            sendOrPing();
        }
    }

    public abstract void sendOrPing();

    @Override
    public final boolean isSingle() {
        return false;
    }
}
