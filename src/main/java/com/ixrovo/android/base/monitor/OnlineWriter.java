package com.ixrovo.android.base.monitor;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * batches recorded logs and hands them to JKAppLogRunnable
 */
class OnlineWriter {
    private final JKApmAgentImpl mJkApmAgent;
    private ArrayList<ApmLogData> mOnlineArray = new ArrayList<>();
    private boolean retryLastError = false;
    public OnlineWriter(JKApmAgentImpl httpApm) {
        this.mJkApmAgent = httpApm;
    }

    /**
     * Adds one record. When the batch reaches getMaxBuffer() entries or background is true, the
     * whole batch is handed off and a fresh list is started, so each record is sent in one batch
     * only. With maxBuffer 20, the 20th record triggers the send.
     */
    public void writeApmData(ApmLogData apmData, boolean background) {
        Log.i("Loggan", "Write data " + apmData.mType + ", flush " + background);

        ArrayList<ApmLogData> currentArrayList = mOnlineArray;
        if (currentArrayList == null) {
            mOnlineArray = currentArrayList = new ArrayList<>();
        }

        int maxCacheLength = this.mJkApmAgent.getConfig().getMaxBuffer();
        currentArrayList.add(apmData);

        //depends on the config, if the array is enough to send
        if(currentArrayList.size() >= maxCacheLength || background){
            // The list is swapped before dispatch so the runnable owns the old list and later
            // writes go to the new one.
            ArrayList<ApmLogData> oldContextArray = currentArrayList;
            mOnlineArray = new ArrayList<>();
            JKAppLogRunnable runnable = new JKAppLogRunnable(this.mJkApmAgent, oldContextArray);
            try{
                //if the thread pool source is not enough, execute will occur exception
                this.mJkApmAgent.execute(runnable);
            }catch(Exception ex){
                // The fallback thread runs the same batch, so it is not dropped when execute
                // throws.
                ex.printStackTrace();
                //if error occur, run it on a new thread
                new Thread(runnable).start();
            }

            //only reload failed logs at the first time
            if(!this.retryLastError){
                this.retryLastError = true;
                this.mJkApmAgent.reloadFailedOnlineLogs();
                this.mJkApmAgent.reloadFailedOfflineLogs();
            }
        }
    }

    /**
     * Sends whatever is buffered, but only once a dtk is set. With an empty dtk the buffer is kept
     * for a later call and the failed-log reload does not run either.
     */
    public void flushAll(){
        String dtk = this.mJkApmAgent.getDtk();
        if(TextUtils.isEmpty(dtk)){
            return;
        }
        //if dtk is not empty and has log cache, then flush log
        ArrayList<ApmLogData> currentArrayList = mOnlineArray;
        if (currentArrayList != null && currentArrayList.size() > 0) {
            ArrayList<ApmLogData> oldContextArray = currentArrayList;
            mOnlineArray = new ArrayList<>();

            JKAppLogRunnable runnable = new JKAppLogRunnable(this.mJkApmAgent, oldContextArray);
            try{
                //if the thread pool source is not enough, execute will occur exception
                this.mJkApmAgent.execute(runnable);
            }catch(Exception ex){
                ex.printStackTrace();
                //if error occur, run it on a new thread
                new Thread(runnable).start();
            }

        }
        //only reload failed logs at the first time
        if(!this.retryLastError){
            this.retryLastError = true;
            this.mJkApmAgent.reloadFailedOnlineLogs();
            this.mJkApmAgent.reloadFailedOfflineLogs();
        }
    }

}
