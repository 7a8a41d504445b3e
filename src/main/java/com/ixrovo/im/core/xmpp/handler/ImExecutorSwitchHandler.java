/*
 * Switch handler that queues a ClearQueueTask on the ImExecutor singleton rather than clearing
 * anything itself; its priority is IM_EXECUTOR, ordinal 1.
 */
package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsSwitchHandler;
import com.ixrovo.im.core.xmpp.task.ClearQueueTask;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;

/**
 * 清空queue
 */
public class ImExecutorSwitchHandler extends AbsSwitchHandler {

    @Override
    public void handle() {
        ImExecutor.get().add(new ClearQueueTask());
    }

    @Override
    public int getPriority() {
        return ESwitchPriority.IM_EXECUTOR.ordinal();
    }
}
