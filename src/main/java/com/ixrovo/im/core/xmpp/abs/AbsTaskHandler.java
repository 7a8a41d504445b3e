/*
 * Base for task handlers: each keeps the executor given at construction, accepts tasks through
 * canHandle and processes them in handle. Subclasses return EHandlerPriority ordinals from
 * getPriority: IM 0, SINGLE 1, CLOSE_STATUS 2, EXECUTOR 3.
 */
package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.interf.IPriority;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;

/**
 * ImExecutor的分发delegate必须继承此类
 *
 * @see com.ixrovo.im.core.xmpp.xmpp.ImExecutor
 * @see AbsImTask
 */
public abstract class AbsTaskHandler implements IPriority {

    private ITaskHandlerExecutor mExecutor;

    public AbsTaskHandler(ITaskHandlerExecutor executor) {
        mExecutor = executor;
    }

    public abstract boolean handle(AbsTask task);

    public abstract boolean canHandle(AbsTask task);

    protected ITaskHandlerExecutor getExecutor() {
        return mExecutor;
    }


    /**
     * Handle的执行顺序
     */
    public enum EHandlerPriority {
        IM,
        /**
         * 正在执行或剩余TASK里有相同优先级的则不允许入栈
         */
        SINGLE,
        CLOSE_STATUS,

        EXECUTOR
    }


}
