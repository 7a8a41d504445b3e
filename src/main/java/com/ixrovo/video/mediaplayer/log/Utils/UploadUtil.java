/*
 * Sends queued log JSON strings to the server in batches and falls back to a file cache. The three
 * public upload methods differ only in the flags they pass to uploadData. uploadData builds a
 * single-thread executor, submits a new UploadTask, then shuts that executor down in finally; the
 * task already submitted still runs. UploadTask loops over the CacheUtil queue, taking at most
 * COUNT_PERCENT entries per pass through generateUploadString, which wraps them in a JSON array
 * for LogCenter. It stops when the queue is empty, when it holds more than 98 entries (clearing
 * it), when there is no network (optionally saving to file first), or after one pass when not
 * looping.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.videocore.log.LogCenter.LogCenter;
import com.ixrovo.videocore.log.LogCenter.LogUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
/**
 * 上传助手类
 */
public class UploadUtil {
    private static final String TAG = "UploadUtil";

    // 队列最长长度
    public static final int NAX_QUEUE_LEN = 100;

    // 触发上传日志文件数据
    public static final int COUNT_PERCENT = 5;

    // 上传线程
    private static ExecutorService mExecutorsService;

    private static UploadUtil single = new UploadUtil();

    private UploadUtil() {
    }

    public static UploadUtil getInstance() {
        return single;
    }

    /**
     * 上传队列中的日志数据
     *
     * @param queue 日志数据队列
     * @param n 本次上传的日志条数
     */
    private static synchronized void generateUploadString(BlockingQueue<String> queue, int n) {
        // A null or empty queue sends nothing, not even an empty array.
        if (queue == null || queue.size() == 0) {
            return;
        }
        LogUtils.i(TAG,"队列长度前：" + queue.size());
        JSONArray jsonArray = new JSONArray();
        // Polls exactly n times. If another thread drained the queue meanwhile, poll returns null,
        // which TextUtils.isEmpty treats as empty, so the entry is skipped.
        for (int i = 0; i < n; i++) {
            try {
                String json = queue.poll();
                if (!TextUtils.isEmpty(json)) {
                    LogUtils.i(TAG,"上传json字符串:" + json);
                    // Each entry is placed at index i. An empty or unparseable entry before a
                    // valid one therefore leaves a null at its slot, because JSONArray pads up to
                    // the index.
                    jsonArray.put(i, new JSONObject(json));
                }
            } catch (JSONException e) {
                // A malformed entry has already been polled, so it is lost rather than retried.
                e.printStackTrace();
            }
        }
        LogUtils.i(TAG,"队列长度后：" + queue.size());
        String uploadStr = JSONArrayInstrumentation.toString(jsonArray);
        LogCenter.log2ServerByVideoStatus(uploadStr);
    }

    /**
     * 释放上传线程
     */
    private static synchronized void releaseUploadThread() {
        if (mExecutorsService != null) {
            LogUtils.i(TAG,"UploadUtil 进程退出");
            // shutdown lets an already-submitted task finish; it only refuses new ones. Nulling
            // the field makes the next uploadData build a new executor.
            mExecutorsService.shutdown();
            mExecutorsService = null;
        }
    }

    /**
     * 保存日志到文件，并清空队列
     */
    private static synchronized void save2FileAndCleanQueue() {
        //本地保存队列数据到文件
        CacheUtil.getInstance().writeCache2File();
        //清空队列
        CacheUtil.getInstance().clearQueue();
    }

    /**
     * 上传日志，循环上传或一次上传
     *
     * @param context 上下文
     * @param queue 日志数据队列
     * @param isHandleQuitStatus 无网络时是否保存日志到文件
     * @param isLoop true启动上传循环，反之只执行一次上传
     */
    private static synchronized void uploadData(Context context, BlockingQueue<String> queue, boolean isHandleQuitStatus, boolean isLoop) {
        if (mExecutorsService == null) {
            mExecutorsService = Executors.newSingleThreadExecutor();
        }
        if (!mExecutorsService.isShutdown()) {
            LogUtils.i(TAG,"uploadData日志数据");
            //上传日志
            try {
                mExecutorsService.execute(UploadTask.getInstance(context, queue, isHandleQuitStatus, isLoop));
            } catch (Exception e) {
                LogUtils.e(TAG,"UploadUtil --> 上传日志线程出错");
                // If submission is rejected, the whole queue is saved to file and emptied so the
                // entries are not lost.
                save2FileAndCleanQueue();
            }finally {
                // Runs after every submission. A later call therefore gets a new executor while an
                // earlier task may still be looping, so two uploads can run at once on different
                // threads.
                releaseUploadThread();
            }
        }

    }

    /**
     * 外部退出调用结束上传线程，并且保存日志到文件中
     */
    public void shutDownUploadThread(){
        // Stops new submissions first, then saves whatever remains in the queue.
        releaseUploadThread();
        //当前队列中仍存在日志未上传，则保存到文件中
        if (CacheUtil.getInstance().getLogQueue().size() > 0) {
            //外部中断退出，保存日志到文件
            LogUtils.i(TAG,"外部中断退出，保存日志到文件");
            save2FileAndCleanQueue();
        }
    }

    /**
     * 读取日志文件，并上传
     *
     * @param context 上下文
     */
    public void uploadLastLogData(Context context) {
        if (context == null) {
            return;
        }
        //读取日志文件
        CacheUtil.getInstance().readCacheFromFile();
        //执行上传
        uploadData(context, CacheUtil.getInstance().getLogQueue(), false, true);
    }

    /**
     * 日志上传，循环上传
     *
     * @param context 上下文
     */
    public void uploadLogData(Context context) {
        if (context == null) {
            return;
        }
        //执行上传
        uploadData(context, CacheUtil.getInstance().getLogQueue(), true, true);
    }

    /**
     * 日志上传，不循环上传，只执行一次上传
     *
     * @param context 上下文
     */
    public void uploadLogDataOnce(Context context) {
        if (context == null) {
            return;
        }
        //执行上传
        uploadData(context, CacheUtil.getInstance().getLogQueue(), false, false);
    }

    /**
     * 上传线程任务
     */
    static class UploadTask implements Runnable {
        //日志数据队列
        private BlockingQueue<String> mQueue;
        /**
         * Used only to read the network type on each pass.
         */
        private Context mContext;
        //是否需要保存日志到文件
        private boolean mFlag;
        //是否循环上传日志
        private boolean mLoop;

        private UploadTask(){
            LogUtils.i(TAG,"UploadTask 初始化");
        }

        /**
         * Each call returns a new task instance that keeps its own values.
         */
        public static UploadTask getInstance(Context context, BlockingQueue<String> queue, boolean isHandleQuitStatus
                , boolean isLoop) {
            UploadTask task = new UploadTask();
            task.mContext = context;
            task.mQueue = queue;
            task.mFlag = isHandleQuitStatus;
            task.mLoop = isLoop;
            return task;
        }

        public void run() {
            // 队列中日志个数超98则清空并退出
            while (mQueue != null && mQueue.size() != 0) {
                // The limit drops everything, not just the excess. With 99 entries queued, nothing
                // is uploaded and the whole CacheUtil queue is cleared.
                if (mQueue.size() > 98) {
                    //清空队列
                    CacheUtil.getInstance().clearQueue();
                    LogUtils.i(TAG,"队列日志数量大于98，则清空所有日志数据，结束上传线程");
                    break;
                }

                //无网络时结束上传，需要时先保存到文件
                if (AppHelperUtil.getNetWorkType(mContext) == 0) {
                    // A network type of 0 ends the loop; with mFlag set, the queue is saved to
                    // file and cleared first.
                    if (mFlag) {
                        //本地保存队列数据到文件
                        LogUtils.i(TAG,"退出保存日志文件前:" + mQueue.size());
                        save2FileAndCleanQueue();
                        LogUtils.i(TAG,"退出保存日志文件后:" + mQueue.size());
                    }
                    LogUtils.i(TAG,"无网络状态");
                    break;
                } else {
                    LogUtils.i(TAG,"有网络状态");
                }

                // With 12 entries and looping on, the passes send 5, 5, then 2. Without looping,
                // only the first 5 are sent.
                if (mQueue.size() >= UploadUtil.COUNT_PERCENT) {
                    generateUploadString(mQueue, UploadUtil.COUNT_PERCENT);
                } else {
                    generateUploadString(mQueue, mQueue.size());
                }
                //非循环上传，则只上传一次队列数据
                if (!mLoop) {
                    break;
                }
            }
            LogUtils.i(TAG,"退出循环");
        }
    }
}
