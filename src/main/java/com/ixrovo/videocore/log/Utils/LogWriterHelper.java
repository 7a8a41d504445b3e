/*
 * Turns log models into queued JSON strings and triggers uploads. write2LogData lazily creates a
 * shared cached thread pool. It obtains the task, which adds the model's JSON to CacheUtil's queue
 * on the caller's thread; the task then runs on a pool thread and requests one upload pass once
 * the queue holds at least COUNT_PERCENT (5) entries. startHeartBeat schedules a task every 30
 * seconds that re-stamps the most recently given model and feeds it back through write2LogData,
 * and shutDownHeartBeat stops that scheduler.
 */
package com.ixrovo.videocore.log.Utils;

import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixrovo.videocore.log.Model.VideoLogModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 日志写入帮助类
 */
public class LogWriterHelper {
    private static final String TAG = "LogWriterHelper";
    private static final long HEART_BEAT_PERIOD = 30;//(s单位)心跳时长
    private static LogWriterHelper single = new LogWriterHelper();
    private static volatile ExecutorService mService = null;//线程池对象
    private static ScheduledExecutorService scheduledThreadPool = null; //心跳线程池对象

    private LogWriterHelper() {
    }

    public static synchronized LogWriterHelper getInstance() {
        return single;
    }

    /**
     * 日志写入任务
     */
    static class LogWriterTask implements Runnable {
        /**
         * One shared task; because mModel is static, a run uses whichever model was set most
         * recently, not necessarily the one it was submitted with.
         */
        private static LogWriterTask mTask = new LogWriterTask();
        private static VideoLogModel mModel;

        private LogWriterTask() {
            LogUtils.i("LogWriterTask 初始化");
        }

        /**
         * The JSON is enqueued here at submission time, not in run; synchronized keeps setting
         * mModel and enqueuing together.
         */
        public synchronized static LogWriterTask getInstance(VideoLogModel model) {
            mModel = model;
            LogUtils.i("VideoLogModel:" + mModel.getJsonString());

            CacheUtil.getInstance().addLog2Queue(mModel.getJsonString()); // 添加日志到队列

            return mTask;
        }

        @Override
        public void run() {
            // With 4 queued logs nothing happens; the fifth triggers uploadLogDataOnce with the
            // latest model's context.
            if (CacheUtil.getInstance().getLogQueue().size() >= UploadUtil.COUNT_PERCENT) {
                UploadUtil.getInstance().uploadLogDataOnce(mModel.mContext);
            }
        }
    }

    public static void write2LogData(VideoLogModel model) {
        if (model == null) return;
        if (model.mContext == null) return;

        // Double-checked creation; mService is volatile so other threads see the finished pool.
        if (mService == null) {
            synchronized (LogWriterHelper.class) {
                if (mService == null) mService = Executors.newCachedThreadPool();
            }
        }
        if (!mService.isShutdown()) {
            try {
                // getInstance runs before execute, so the log is already queued even if execute
                // throws.
                mService.execute(LogWriterTask.getInstance(model));
            } catch (Exception e) {
                LogUtils.e("日志写入线程出错");
            }
        }
    }

    /**
     * 心跳日志推送
     */
    static class ScheduleTask implements Runnable {
        private static ScheduleTask mTask = new ScheduleTask();
        private static VideoLogModel mModel;

        private ScheduleTask() {
            LogUtils.i("ScheduleTask 初始化");
        }

        public static ScheduleTask getInstance(VideoLogModel model) {
            mModel = model;
            return mTask;
        }

        @Override
        public void run() {
            LogUtils.i("30s心跳中。。。");
            // Skips a tick when genTime is under 20 s old; for example, a model stamped 10 s
            // before the first run at delay 0 is skipped, and the next tick 30 s later writes it.
            if ((System.currentTimeMillis() - mModel.genTime) > 20000) { //时间间隔防抖
                // Mutates the shared model in place, so the caller's object changes too.
                mModel.genTime = System.currentTimeMillis();
                mModel.logTime = AppHelperUtil.getLogTime();
                LogWriterHelper.write2LogData(mModel);
            }
        }
    }

    /**
     * 关闭心跳线程
     */
    public void shutDownHeartBeat() {
        if (scheduledThreadPool != null) {
            LogUtils.i("LogWriterHelper 心跳进程退出");
            scheduledThreadPool.shutdown();
            // Cleared so the next startHeartBeat builds a new scheduler.
            scheduledThreadPool = null;
        }
    }

    /**
     * 心跳线程建立
     *
     * @param model 日志数据模型
     */
    public void startHeartBeat(VideoLogModel model) {
        if (model == null) return;

        // Calling this twice without shutDownHeartBeat schedules a second periodic run on the same
        // pool, and both runs use the latest model.
        if (scheduledThreadPool == null) scheduledThreadPool = Executors.newScheduledThreadPool(1);
        if (!scheduledThreadPool.isShutdown()) {
            try {
                // Initial delay 0, so the first heartbeat check runs at once.
                scheduledThreadPool.scheduleAtFixedRate(ScheduleTask.getInstance(model), 0, HEART_BEAT_PERIOD, TimeUnit.SECONDS);//定时30s输出心跳日志
            } catch (Exception e) {
                LogUtils.e("LogWriterHelper --> 定时心跳日志写入线程出错");
                shutDownHeartBeat(); // 关闭心跳线程
            }
        }
    }
}
