/*
 * Runs AbsExecutorTask instances synchronously on the calling thread, passing in the executor this
 * handler was built with, and always reports true.
 */
package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsExecutorTask;
import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

public class ExecutorTaskHandler extends AbsTaskHandler {


    private static final String TAG = "ExecutorTaskHandler";

    public ExecutorTaskHandler(ITaskHandlerExecutor executor) {
        super(executor);
    }

    /**
     * Only call handle for tasks that canHandle accepted; any other AbsTask makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean handle(AbsTask task) {
        ((AbsExecutorTask) task).run(getExecutor());
        return true;
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return task instanceof AbsExecutorTask;
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.EXECUTOR.ordinal();
    }
}
