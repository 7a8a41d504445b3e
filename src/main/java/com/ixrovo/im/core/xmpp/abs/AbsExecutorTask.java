/*
 * Base for tasks whose run method receives the task handler executor as its argument.
 */
package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 *
 * @see AbsImTask
 * @see AbsSwitchHandler
 */

public abstract class AbsExecutorTask extends AbsTask {

    public abstract void run(ITaskHandlerExecutor executor);
}
