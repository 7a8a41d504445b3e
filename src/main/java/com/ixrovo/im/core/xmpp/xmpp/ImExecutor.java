/*
 * Singleton task executor that hands each task to the first of its four handlers that accepts it,
 * trying them from the highest priority key down. The IM handler, looked up by its priority key,
 * also answers the queue and wait queries, and the open state comes from ImSwitch.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.handler.CloseStatusHandler;
import com.ixrovo.im.core.xmpp.handler.ExecutorTaskHandler;
import com.ixrovo.im.core.xmpp.handler.ImTaskHandler;
import com.ixrovo.im.core.xmpp.handler.SingleTaskHandler;
import com.ixrovo.im.core.xmpp.interf.IImExecutor;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行器类
 */

public class ImExecutor implements IImExecutor, ITaskHandlerExecutor {

    private static final String TAG = ImExecutor.class.getSimpleName();

    private static final ImExecutor mInstance = new ImExecutor();

    // list to spare
    private List<AbsTaskHandler> mTaskHandlerList = new ArrayList<AbsTaskHandler>() {{
        // List order does not matter, because add() and getImTaskHandler() index the handlers by
        // getPriority().
        add(new ExecutorTaskHandler(ImExecutor.this));
        add(new CloseStatusHandler(ImExecutor.this));
        add(new ImTaskHandler(ImExecutor.this));
        add(new SingleTaskHandler(ImExecutor.this));
    }};

    private ImExecutor() {
    }

    /**
     * Exposes the singleton only through its IImExecutor interface.
     */
    public static IImExecutor get() {
        return mInstance;
    }

    /**
     * 获取 im 的 handler
     */
    private ImTaskHandler getImTaskHandler() {
        // Found by the IM priority ordinal in a freshly built index; the cast assumes the handler
        // with that key is an ImTaskHandler.
        return (ImTaskHandler) ImCoreConst.getValue(mTaskHandlerList, AbsTaskHandler.EHandlerPriority.IM.ordinal());
    }

    @Override
    synchronized public void add(AbsTask task) {
        IMLogDelegate.getLogInstance().imProcess("add = " + task.getDescription()); // log
        // The index is rebuilt on each call; iterating from the last index tries the highest
        // priority first.
        SparseArray<AbsTaskHandler> handlerSparse = ImCoreConst.getSpare(mTaskHandlerList); // add handler
        for (int size = handlerSparse.size(), index = size - 1; index >= 0; index--) {
            AbsTaskHandler handler = handlerSparse.valueAt(index);
            // A handler that accepts the task but returns false from handle() lets lower-priority
            // handlers try it too; if none takes it, add() does nothing more.
            if (handler.canHandle(task) &&
                    handler.handle(task)) {
                break;
            }
        }
    }

    @Override
    public void clearAllVector() {
        this.getImTaskHandler().clearAllVector();
    }

    @Override
    public int getExecutingPriority() {
        return this.getImTaskHandler().getExecutingPriority();
    }

    @Override
    public boolean isExecuting() {
        return this.getImTaskHandler().isExecuting();
    }

    @Override
    public boolean isExist(int priority) {
        return this.getImTaskHandler().isExist(priority);
    }

    @Override
    public boolean isOpen() {
        return ImSwitch.get().isOn();
    }

    @Override
    public boolean isRunnerNeedWait() {
        // ConnectAndAuthRunner asks this before its loop to decide whether to wait.
        return this.getImTaskHandler().isRunnerNeedWait();
    }


}
