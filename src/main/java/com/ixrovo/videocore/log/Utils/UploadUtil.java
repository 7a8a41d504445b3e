/*
 * Drains CacheUtil's log queue in JSON-array batches of up to 5 and hands each batch to LogCenter
 * for upload, on one shared single-thread executor. The three public entry points differ in two
 * settings, flag (save to file when offline) and loop (keep draining). uploadLogData loops and
 * saves; uploadLastLogData first reloads the cache file and then loops without saving;
 * uploadLogDataOnce makes a single pass. shutDownUploadThread stops the executor and persists
 * whatever remains in the queue. Settings reach the work through static fields of one UploadTask,
 * which are set just before each run.
 */
package com.ixrovo.videocore.log.Utils;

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
public class UploadUtil {
    /**
     * Batch size here, and also the queue size at which LogWriterHelper requests an upload.
     */
    public static final int COUNT_PERCENT = 5;
    private static final String TAG = "UploadUtil";
    /**
     * A queue larger than NAX_QUEUE_LEN - 2 (98) is discarded rather than uploaded.
     */
    public static final int NAX_QUEUE_LEN = 100;
    private static UploadUtil single = new UploadUtil();
    /**
     * Created lazily by uploadData and nulled by releaseUploadThread.
     */
    private static ExecutorService mExecutorsService = null; // 线程池对象

    /**
     * 上传日志的线程
     */
    static class UploadTask implements Runnable {
        /**
         * Static fields: uploadData calls getInstance on the executor's single thread just before
         * run, so each task runs with its own settings.
         */
        private static UploadTask mTask = new UploadTask();
        private static BlockingQueue<String> mQueue;
        private static Context mContext;
        /**
         * When true, an offline pass saves the queue to the file and clears it.
         */
        private static boolean mFlag;
        /**
         * When true, the loop keeps draining until the queue is empty, too large, or offline.
         */
        private static boolean mLoop;

        private UploadTask() {
            LogUtils.i("UploadTask 初始化");
        }

        public static UploadTask getInstance(Context context, BlockingQueue<String> queue, boolean flag, boolean loop) {
            mContext = context;
            mQueue = queue;
            mFlag = flag;
            mLoop = loop;
            return mTask;
        }

        @Override
        public void run() {
            do {
                if (mQueue == null || mQueue.size() == 0) {
                    break;
                } else {
                    // For example, 99 queued logs are cleared through CacheUtil; this clears the
                    // shared cache queue, which is the one every entry point passes.
                    if (mQueue.size() > NAX_QUEUE_LEN - 2) {
                        CacheUtil.getInstance().clearQueue();
                        LogUtils.i("队列日志数量大于98，则清空所有日志数据，结束上传线程");
                        break;
                    } else {
                        // A network type of 0 is treated as offline; without mFlag the logs stay
                        // in memory for a later pass.
                        if (AppHelperUtil.getNetWorkType(mContext) == 0) {
                            if (mFlag) {
                                LogUtils.i("退出保存日志文件前:" + mQueue.size());
                                save2FileAndCleanQueue();
                                LogUtils.i("退出保存日志文件后:" + mQueue.size());
                            }
                            LogUtils.i("无网络状态");
                            break;
                        } else {
                            LogUtils.i("有网络状态");
                            // With loop on, 12 logs go out as batches of 5, 5 and 2, then the
                            // empty check ends the loop; with loop off, only the first batch is
                            // sent.
                            if (mQueue.size() >= COUNT_PERCENT) {
                                generateUploadString(mQueue, COUNT_PERCENT);  //上传日志
                            } else {
                                generateUploadString(mQueue, mQueue.size());  //上传日志
                            }
                        }
                    }
                }
            } while (mLoop);

            LogUtils.i("退出循环");
        }
    }

    private UploadUtil() {
    }

    /**
     * 即时上传日志
     */
    public void uploadLogData(Context mContext) {
        if (mContext == null) return;
        uploadData(mContext, CacheUtil.getInstance().getLogQueue(), true, true);
    }

    /**
     * 上一次日志上传
     */
    public void uploadLastLogData(Context mContext) {
        if (mContext == null) return;
        // Loads the saved file into the cache queue first; flag is false so an offline pass does
        // not write the file back.
        CacheUtil.getInstance().readCacheFromFile();
        uploadData(mContext, CacheUtil.getInstance().getLogQueue(), false, true);

    }

    /**
     * 单次即时上传
     */
    public void uploadLogDataOnce(Context mContext) {
        if (mContext == null) return;
        uploadData(mContext, CacheUtil.getInstance().getLogQueue(), false, false);

    }

    public static UploadUtil getInstance() {
        return single;
    }


    /**
     * 退出上传进程
     */
    private synchronized static void releaseUploadThread() {
        if (mExecutorsService != null) {
            LogUtils.i("UploadUtil 进程退出");
            mExecutorsService.shutdown();
            // shutdown lets already submitted tasks finish; nulling the field makes the next
            // uploadData create a fresh executor.
            mExecutorsService = null;
        }
    }

    /**
     * 外部终端程序退出，则保存缓存到文件，并且退出上传进程
     */
    public void shutDownUploadThread() {
        releaseUploadThread();  // 退出上传进程
        // Runs after the executor is released, while a task already running may still be draining
        // the same queue.
        if (CacheUtil.getInstance().getLogQueue().size() > 0) {
            LogUtils.i("外部中断退出，保存日志到文件");
            save2FileAndCleanQueue();
        }
    }

    /**
     * 上传日志数据
     *
     * @param mContext Context数据
     * @param queue    日志数据
     * @param flag     是否可以序列化到文件标志
     * @param loop     是否持续上传标志
     */
    private synchronized static void uploadData(final Context mContext, final BlockingQueue<String> queue, final boolean flag, final boolean loop) {
        if (mExecutorsService == null)
            mExecutorsService = Executors.newSingleThreadExecutor();

        if (mExecutorsService.isShutdown())
            return;

        LogUtils.i("uploadData日志数据");
        try {
            // All calls share one single-thread executor, so tasks run one after another. Each
            // task applies its settings only when it starts running.
            mExecutorsService.execute(new Runnable() {
                @Override
                public void run() {
                    // Settings are applied on the executor thread just before run, so queued tasks
                    // don't overwrite each other's settings early.
                    UploadTask.getInstance(mContext, queue, flag, loop).run();
                }
            });
        } catch (Exception e) {
            LogUtils.e("UploadUtil --> 上传日志线程出错");
            // If execute rejects the task, the queue is written to the file so its logs are kept.
            save2FileAndCleanQueue();//保存到文件
        }
    }

    /**
     * 从队列取出指定数量的日志，拼成JSON数组后上传
     */
    private synchronized static void generateUploadString(BlockingQueue<String> queue, int count) {
        if (queue == null || queue.size() == 0) return;
        LogUtils.i("队列长度前：" + queue.size());
        String json;
        JSONArray mArray = new JSONArray();

        // Each poll removes its entry whether or not it parses, so a string that is not valid JSON
        // is dropped; poll yields null once the queue runs short.
        for (int i = 0; i < count; i++) {
            try {
                json = queue.poll();

                if (!TextUtils.isEmpty(json)) {
                    LogUtils.i("上传json字符串:" + json);
                    mArray.put(i, new JSONObject(json));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i("队列长度后：" + queue.size());

        //上传到服务器
        LogCenter.log2ServerByVideoStatus(JSONArrayInstrumentation.toString(mArray));
    }

    /**
     * 缓存保存到文件并且清空队列
     */
    private synchronized static void save2FileAndCleanQueue() {
        // Writes before clearing so that the file holds exactly what the queue held.
        CacheUtil.getInstance().writeCache2File(); //保存到文件
        CacheUtil.getInstance().clearQueue(); //清空之前的数据
    }
}
