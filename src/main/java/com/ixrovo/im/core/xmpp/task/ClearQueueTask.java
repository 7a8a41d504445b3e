package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsExecutorTask;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 * Drops every queued IM task; a task already running still finishes.
 */
public class ClearQueueTask extends AbsExecutorTask {

    @Override
    public void run(ITaskHandlerExecutor executor) {
        executor.clearAllVector();
    }

    @Override
    public String getDescription() {
        return "ClearQueueTask";
    }
}
