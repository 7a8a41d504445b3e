/*
 * Applies to every AbsImTask, single or not, and answers handle with the negation of the
 * executor's isOpen flag: open gives false, closed gives true. Its getPriority is the CLOSE_STATUS
 * ordinal, 2.
 */
package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 * 状态为关闭时，则不允许继续走handler
 *
 * @see SingleTaskHandler
 */
public class CloseStatusHandler extends AbsTaskHandler {

    public CloseStatusHandler(ITaskHandlerExecutor executor) {
        super(executor);
    }

    @Override
    public boolean handle(AbsTask task) {
        return !getExecutor().isOpen();
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return task instanceof AbsImTask;
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.CLOSE_STATUS.ordinal();
    }
}
