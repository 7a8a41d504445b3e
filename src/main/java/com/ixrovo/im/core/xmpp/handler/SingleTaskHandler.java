/*
 * Applies only to AbsImTask instances whose isSingle is true, and treats tasks of equal priority
 * as the same kind. handle returns true when such a task is running or queued, and false
 * otherwise.
 */
package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 * 设置成Single的Task
 * 1. 执行时，判定自己是否已经在执行了，执行了，则什么都不做
 * 2. 当自己没有执行时，看vector里是否有包括的，有的话，什么都不做
 *
 * @see CloseStatusHandler
 */
public class SingleTaskHandler extends AbsTaskHandler {

    public SingleTaskHandler(ITaskHandlerExecutor executor) {
        super(executor);
    }

    @Override
    public boolean handle(AbsTask task) {
        AbsImTask imTask = (AbsImTask) task;
        // getExecutingPriority is asked only once isExecuting is true, since it reads the running
        // task. Example: a single priority-2 task that arrives while another priority-2 task waits
        // returns true.
        if (getExecutor().isExecuting() &&
                getExecutor().getExecutingPriority() == imTask.getPriority()) {
            return true;
        }
        if (getExecutor().isExist(imTask.getPriority())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return task instanceof AbsImTask && ((AbsImTask) task).isSingle();
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.SINGLE.ordinal();
    }
}
