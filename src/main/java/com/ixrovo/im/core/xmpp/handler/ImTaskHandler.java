/*
 * Runs AbsImTask objects one at a time: handle stages each task, work merges staged tasks into a
 * vector sorted by descending priority, and execute moves the head into a single executing slot
 * and runs it on an RxJava io thread. When that run finishes or throws, the slot is cleared and
 * work starts the next task, until the vector is empty. Every change to this state locks on the
 * executor object.
 */
package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsTask;
import com.ixrovo.im.core.xmpp.abs.AbsTaskHandler;
import com.ixrovo.im.core.xmpp.interf.ITaskHandlerExecutor;
import com.ixrovo.im.core.xmpp.log.IMLogDelegate;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

public class ImTaskHandler extends AbsTaskHandler {


    private static final String TAG = "ImTaskHandler";
    /**
     * Queued tasks, highest priority first; the running task has already been removed from here.
     */
    private Vector<AbsImTask> mTaskVector;

    /**
     * New arrivals, merged into mTaskVector at the start of each work pass.
     */
    private Vector<AbsImTask> mTempTaskVector;

    private AtomicReference<AbsImTask> mExecutingAtomic = new AtomicReference<>();

    public ImTaskHandler(ITaskHandlerExecutor executor) {
        super(executor);
        mTaskVector = new Vector<>();
        mTempTaskVector = new Vector<>();
    }

    /**
     * Returns true either way; while a task runs, the new one waits in staging until that task's
     * completion calls work.
     */
    @Override
    public boolean handle(AbsTask task) {
        addToTemp((AbsImTask) task);
        if (isExecuting()) {
            return true;
        } else {
            work();
            return true;
        }
    }

    //把vector 排序整合 开始下一个循环
    private void work() {
        synchronized (getExecutor()) {
            addTempToVector();
            execute();
        }
    }

    /**
     * Counts only queued tasks, not the one executing.
     */
    public boolean isExist(int priority) {
        return isExist(priority, mTempTaskVector)
                || isExist(priority, mTaskVector);
    }

    private boolean isExist(int priority, Vector<AbsImTask> taskVector) {
        synchronized (getExecutor()) {
            for (AbsImTask task : taskVector) {
                if (priority == task.getPriority()) {
                    return true;
                }
            }
            return false;
        }
    }

    //把temp容器的删除 然后按优先级插入到vector里面
    private void addTempToVector() {
        synchronized (getExecutor()) {
            if (mTempTaskVector.size() == 0) {
                return;
            }
            for (AbsImTask imTask : mTempTaskVector) {
                if (mTaskVector.size() == 0) {
                    mTaskVector.add(imTask);
                    continue;
                }
                int insertIndex = 0;
                // Scanning from the tail finds the last task whose priority is at least the new
                // one's, so equal priorities keep arrival order. Example: [3,1,0] plus 1 gives
                // [3,1,1,0]; adding 4 then matches nothing and lands at index 0.
                for (int i = mTaskVector.size() - 1; i >= 0; i--) {
                    AbsImTask taskVector = mTaskVector.get(i);
                    if (imTask.getPriority() <= taskVector.getPriority()) {
                        insertIndex = i + 1;
                        break;
                    } else {
                        insertIndex = i;
                    }
                }
                mTaskVector.add(insertIndex, imTask);
            }
            // Runs under the same lock that addToTemp takes, so no staged task can slip in and be
            // cleared before it is placed.
            mTempTaskVector.clear();
        }

    }

    private void addToTemp(AbsImTask task) {
        synchronized (getExecutor()) {
            mTempTaskVector.add(task);
        }
    }

    //待会移出到runnable 时候 那边会回调work 所以对外表现成原子操作
    // only can be used in work()
    private void execute() {
        synchronized (getExecutor()) {
            if (mTaskVector.size() == 0 || isExecuting()) {
                return;
            }
            mExecutingAtomic.set(mTaskVector.get(0));
            mTaskVector.remove(mExecutingAtomic.get());
            final AbsImTask task = mExecutingAtomic.get();
            // The lock is released once this is scheduled; an exception from run goes to the error
            // callback, which also clears the slot so the queue keeps draining.
            Observable.just(true).observeOn(Schedulers.io()).subscribe(aBoolean -> {
                IMLogDelegate.getLogInstance().imProcess(String.format("executing = %s",task.getDescription()));
                task.run();
                resetAtomicAndWork();
            }, throwable -> {
                IMLogDelegate.getLogInstance().imProcess("execute throwable = "+throwable.getMessage());
                resetAtomicAndWork();
            });
        }
    }

    private void resetAtomicAndWork() {
        synchronized (getExecutor()) {
            resetAtomic();
            work();
        }
    }

    private void resetAtomic() {
        synchronized (getExecutor()) {
            mExecutingAtomic.set(null);
        }
    }

    public boolean isExecuting() {
        return mExecutingAtomic.get() != null;
    }

    //是否要等runner 的disconnecttask 执行完毕后才开始连接
    public boolean isRunnerNeedWait() {
        // True if a task with the DISCONNECT ordinal is queued or currently running.
        return isExist(AbsImTask.ETaskPriority.DISCONNECT.ordinal())
                ||
                (mExecutingAtomic.get() != null && mExecutingAtomic.get().getPriority() == AbsImTask.ETaskPriority.DISCONNECT.ordinal());
    }

    public int getExecutingPriority() {
        // Valid only while a task runs; otherwise get() returns null and this throws
        // NullPointerException.
        return mExecutingAtomic.get().getPriority();
    }

    @Override
    public boolean canHandle(AbsTask task) {
        return task instanceof AbsImTask;
    }

    @Override
    public int getPriority() {
        return EHandlerPriority.IM.ordinal();
    }

    public void clearAllVector() {
        // Only queued tasks are dropped; a running task still finishes and then calls work.
        synchronized (getExecutor()) {
            mTaskVector.clear();
            mTempTaskVector.clear();
        }
    }
}
