/*
 * Runs one consumer thread over a FIFO queue of ApmLogTask objects. enqueue appends a task under
 * mLock and wakes the thread. The thread removes one task at a time, processes it outside the
 * lock, and then returns the task to ApmLogTaskCache. Action 1 writes data to the OnlineWriter,
 * flushing only when the app is in the background. Action 3 either flushes all buffered data or
 * writes one entry and flushes it.
 */
package com.ixrovo.android.base.monitor;

import com.ixrovo.android.apm.core.ApplicationLifeObserver;

import java.util.ArrayList;

/**
 * Worker thread that processes queued apm log tasks
 */
class WorkerThread extends Thread {

    /**
     * Guards mApmTasks and shouldExit, and serves as the monitor for wait/notifyAll.
     */
    private Object mLock = new Object();
    private boolean shouldExit;
    private ArrayList<ApmLogTask> mApmTasks = new ArrayList<>();
    /**
     * Only called from this thread's loop, so its unsynchronised buffer is used from a single
     * thread.
     */
    private OnlineWriter mOnlineWriter;

    public WorkerThread(JKApmAgentImpl httpApm) {
        mOnlineWriter = new OnlineWriter(httpApm);
    }

    public void enqueue(ApmLogTask task) {
        if (task == null) {
            throw new IllegalArgumentException("task must not be null");
        }
        synchronized (mLock) {
            mApmTasks.add(task);
            mLock.notifyAll();
        }

    }


    @Override
    public void run() {
        setName("Workthread-" + getId());

        // An interrupt while waiting ends the thread without an error, and any tasks still queued
        // are left unprocessed.
        try {
            guardedRun();
        } catch (InterruptedException e) {
        }
    }

    private void guardedRun() throws InterruptedException {
        shouldExit = false;
        while (true) {
            ApmLogTask task;
            synchronized (mLock) {
                while (true) {
                    if (shouldExit) {
                        return;
                    }
                    if (!mApmTasks.isEmpty()) {
                        task = mApmTasks.remove(0);
                        break;
                    }
                    // Releases mLock while waiting. The loop re-checks shouldExit and the queue
                    // after each wakeup.
                    mLock.wait();
                }
            }

            if (task != null) {
                processApmTask(task);
                // The task is recycled after processing, so a caller should not keep using a task
                // once it has been enqueued.
                ApmLogTaskCache.getInstance().push(task);
            }
        }

    }

    private void processApmTask(ApmLogTask task) {
        int action = task.getAction();
        ApmLogData apmData = task.getApmData();

        switch (action) {

            case 1: {
                if (apmData != null) {
                    // flush right away when the app is in background
                    boolean isForeground = ApplicationLifeObserver.getInstance().isForeground();
                    // In the foreground the entry stays buffered until the configured maximum
                    // buffer size is reached.
                    mOnlineWriter.writeApmData(apmData, isForeground?false:true);
                }
                break;
            }

            case 3: {
                if (apmData == null) {//send all remaining datas
                    mOnlineWriter.flushAll();
                } else {//write apmData and flush immediately
                    mOnlineWriter.writeApmData(apmData, true);
                }
                break;
            }

            // Unknown actions are ignored, but the task is still recycled.
            default:
                break;
        }
    }

}
