/*
 * Singleton in-memory buffer for pending log strings, with load and save through FileCacheUtil.
 * addLog2Queue accepts messages while fewer than 99 are held, readCacheFromFile merges a stored
 * backlog and deletes its file, and writeCache2File passes the current queue to
 * FileCacheUtil.write2Data.
 */
package com.ixrovo.videocore.log.Utils;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志缓存
 */
public class CacheUtil {
    private static final String TAG = "CacheUtil";
    private BlockingQueue<String> queue;
    /**
     * Created when the class loads, so getInstance only returns it.
     */
    private static CacheUtil single = new CacheUtil();

    private CacheUtil() {
        if (queue == null) {
            queue = new LinkedBlockingQueue<>(100);
        }
    }

    public static synchronized CacheUtil getInstance() {
        return single;
    }

    /**
     * 添加日志到队列
     */
    public boolean addLog2Queue(String msg) {
        LogUtils.i("添加日志：" + msg + "，当前日志队列长度：" + queue.size());
        // The size + 1 check caps the queue at 99 entries although its capacity is 100: at size 98
        // the check is 99 and the message is offered, while at size 99 it is 100 and the message
        // is rejected.
        if (queue == null || 100 <= queue.size() + 1) {
            return false;
        }
        return queue.offer(msg);
    }

    /**
     * 清空队列
     */
    public void clearQueue() {
        if (queue != null) {
            queue.clear();
        }
    }

    /**
     * Returns the live queue, so a caller draining it empties the cache itself.
     */
    public BlockingQueue<String> getLogQueue() {
        if (queue == null) {
            queue = new LinkedBlockingQueue<>(100);
        }
        return queue;
    }

    /**
     * 读取未上报的日志到缓存队列
     */
    public synchronized void readCacheFromFile() {
        BlockingQueue<String> cacheQueue = FileCacheUtil.read2Data();

        // Loads only 1 to 99 cached entries, and only when all of them fit in the queue. Otherwise
        // the file is neither loaded nor deleted.
        if (cacheQueue.size() > 0 && 100 > cacheQueue.size()) {
            LogUtils.i("文件中含有未上传数据:" + cacheQueue.size());
            if (queue != null) {
                // The backlog is merged all at once or not at all; when it does not fit, the
                // method returns before the file is deleted.
                if (queue.remainingCapacity() < cacheQueue.size()) {
                    return;
                }
                queue.addAll(cacheQueue);
            } else {
                queue = cacheQueue;
            }

            FileCacheUtil.deleteLogFile();
        }
    }

    /**
     * 写入未及时上报的日志到文件
     */
    public void writeCache2File() {
        // The queue is not cleared here, so entries still present can later be both uploaded and
        // stored.
        FileCacheUtil.write2Data(queue);
    }
}
