/*
 * Queues video log records and triggers their upload from background threads. write2LogData lazily
 * creates a cached pool and submits the shared LogWriterTask. The task's getInstance call appends
 * the model's JSON to the CacheUtil queue on the caller's thread, before the task runs. The task
 * then asks UploadUtil for a single upload once the queue holds at least COUNT_PERCENT entries.
 * startHeartBeat schedules the shared ScheduleTask every HEART_BEAT_PERIOD seconds to write the
 * model again, and shutDownHeartBeat stops it. Both tasks keep the model in a static field, so
 * every run sees the most recently passed model.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.video.mediaplayer.log.Model.VideoLogModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 日志写入数据助手类
 */
public class LogWriterHelper {
    // 日志记录时间间隔
    private static final long HEART_BEAT_PERIOD = 30L;

    private static final String TAG = "LogWriterHelper";

    /**
     * Created eagerly when the class loads; getInstance only returns it, so the lock on that
     * method guards nothing else.
     */
    private static LogWriterHelper single = new LogWriterHelper();

    // 插入日志数据和上传日志数据放在同一个线程
    private static volatile ExecutorService mService;

    // 心跳定时器
    private static ScheduledExecutorService scheduledThreadPool;

    private LogWriterHelper(){}

    /**
     * 获取日志写入类实例
     *
     */
    public static synchronized LogWriterHelper getInstance() {
        return single;
    }

    /**
     * 日志写入数据 队列数据
     *
     */
    public static void write2LogData(VideoLogModel model) {
        if (model == null || model.mContext == null) {
            return;
        }
        // Double-checked creation: the volatile field makes the pool visible to other threads once
        // it is set, and the second check inside the lock stops two first callers from each
        // building a pool.
        if (mService == null) {
            synchronized (LogWriterHelper.class) {
                if (mService == null) {
                    mService = Executors.newCachedThreadPool();
                }
            }
        }
        // If the pool is shut down, the record is dropped silently, because
        // LogWriterTask.getInstance, which does the enqueue, is never reached.
        if (!mService.isShutdown()) {
            try {
                mService.execute(LogWriterTask.getInstance(model));
            } catch (Exception e) {
                LogUtils.e(TAG,"日志写入线程出错");
            }
        }
    }

    /**
     * 结束心跳进程
     */
    public void shutDownHeartBeat() {
        if (scheduledThreadPool != null) {
            LogUtils.i(TAG,"LogWriterHelper 心跳进程退出");
            scheduledThreadPool.shutdown();
            scheduledThreadPool = null;
        }
    }

    /**
     * 开启心跳进程
     */
    public void startHeartBeat(VideoLogModel model) {
        if (model == null) {
            return;
        }
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newScheduledThreadPool(1);
        }
        if (!scheduledThreadPool.isShutdown()) {
            try {
                // The initial delay of 0 runs the first beat at once. Each further call adds
                // another fixed-rate run to the same pool rather than replacing the earlier one.
                scheduledThreadPool.scheduleAtFixedRate(ScheduleTask.getInstance(model), 0,HEART_BEAT_PERIOD, TimeUnit.SECONDS);
            } catch (Exception e) {
                LogUtils.e(TAG,"LogWriterHelper --> 定时心跳日志写入线程出错");
                // Clearing the pool on failure lets the next startHeartBeat build a fresh
                // scheduler.
                shutDownHeartBeat();
            }
        }
    }

    /**
     * 定时任务
     */
    static class ScheduleTask implements Runnable {
        private static ScheduleTask mTask = new ScheduleTask();
        private static VideoLogModel mModel;
        private ScheduleTask(){
            LogUtils.i(TAG,"ScheduleTask 初始化");
        }

        public static ScheduleTask getInstance(VideoLogModel model) {
            // Overwrites the model read by every scheduled run, including runs scheduled earlier
            // with a different model.
            mModel = model;
            return mTask;
        }

        public void run() {
            LogUtils.i(TAG,"30s心跳中。。。");
            // A beat writes only when the model is older than 20000 ms. For example, a genTime 25
            // s old is refreshed and written, while one 10 s old is skipped. Resetting genTime
            // makes the next beat measure from now.
            if(System.currentTimeMillis() - mModel.genTime > 20000) {
                mModel.genTime = System.currentTimeMillis();
                mModel.logTime = AppHelperUtil.getLogTime();
                write2LogData(mModel);
            }
        }
    }

    /**
     * 日志写入任务
     */
    static class LogWriterTask implements Runnable{
        private static LogWriterTask mTask = new LogWriterTask();
        private static VideoLogModel mModel;

        private LogWriterTask(){
            LogUtils.i(TAG,"LogWriterTask 初始化");
        }

        /**
         * Enqueueing happens here as a side effect, so each call adds one JSON line even if the
         * task is never run. Being synchronized keeps the model assignment and its enqueue
         * together.
         */
        public static synchronized LogWriterTask getInstance(VideoLogModel model) {
            mModel = model;
            LogUtils.i(TAG,"VideoLogModel:"+mModel.getJsonString());
            CacheUtil.getInstance().addLog2Queue(mModel.getJsonString());
            return mTask;
        }

        public void run() {
            // With COUNT_PERCENT at 5, the fourth queued record uploads nothing and the fifth
            // triggers one upload. mModel is read at run time, so it may be a later model than the
            // one that queued the entry.
            if (CacheUtil.getInstance().getLogQueue().size() >= UploadUtil.COUNT_PERCENT) {
                UploadUtil.getInstance().uploadLogDataOnce(mModel.mContext);
            }
        }
    }
}
