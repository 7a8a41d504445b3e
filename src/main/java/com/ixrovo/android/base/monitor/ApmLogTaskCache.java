/*
 * Process-wide pool of ApmLogTask objects that the agent draws from on write and flush; returned
 * tasks are cleared before reuse.
 */
package com.ixrovo.android.base.monitor;

import java.util.ArrayList;

class ApmLogTaskCache {

    private static ApmLogTaskCache mInstance = null;
    private Object mCacheLock = new Object();
    private ArrayList<ApmLogTask> mApmTaskCache = new ArrayList<>();


    private ApmLogTaskCache(){
    }

    public static synchronized ApmLogTaskCache getInstance() {
        if (mInstance == null){
            mInstance = new ApmLogTaskCache();
        }
        return mInstance;
    }

    public void push(ApmLogTask task){
        task.clear();

        synchronized (mCacheLock){
            mApmTaskCache.add(task);
        }
    }

    public ApmLogTask pop(){
        synchronized (mCacheLock){
            int count = mApmTaskCache.size();
            // Reuses the oldest cached task only when more than one is pooled, so one task always
            // stays cached; otherwise a fresh task is allocated.
            if (count > 1){
                return mApmTaskCache.remove(0);
            }
        }

        return new ApmLogTask();
    }
}
