/*
 * Process-wide in-memory buffer for encoded log strings waiting to upload. It is backed by a
 * bounded blocking queue and can be moved to and from a file through FileCacheUtil.
 * readCacheFromFile merges a saved file into memory and deletes it, and writeCache2File saves the
 * current queue without clearing it.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @see LinkedBlockingQueue 内存缓存队列 【线程安全】
 * @see FileCacheUtil 写文件缓存
 */
public class CacheUtil {
    private static final String TAG = "CacheUtil";
    private BlockingQueue<String> queue = new LinkedBlockingQueue<>(100);//设置队列的大小
    private static CacheUtil single = new CacheUtil();

    private CacheUtil() {}

    public static synchronized CacheUtil getInstance() {
        return single;
    }

    public boolean addLog2Queue(String log) {
        LogUtils.i(TAG, "添加日志：" + log + "，当前日志队列长度：" + queue.size());
        // Accepts a log only while size + 1 is below 100. With 98 entries it is added (99 < 100),
        // and with 99 it is rejected, so at most 99 entries go in through this method.
        if (null != queue && 100 > (queue.size() + 1)) {
            return queue.offer(log);
        } else {
            return false;
        }
    }

    public void clearQueue() {
        if (null != queue) {
            queue.clear();
        }
    }

    public BlockingQueue<String> getLogQueue() {
        if (queue == null) {
            queue = new LinkedBlockingQueue<>(100);
        }
        return queue;
    }

    public synchronized void readCacheFromFile() {
        BlockingQueue<String> queueFromFile = FileCacheUtil.read2Data();
        // Merges only when the file holds 1 to 99 entries; with 100 or more, nothing is merged and
        // the file is kept. offer silently drops entries once the in-memory queue reaches its
        // capacity of 100.
        if (queueFromFile.size() > 0 && 100 > queueFromFile.size()) {
            LogUtils.i(TAG, "文件中含有未上传数据:" + queueFromFile.size());
            if (null != queue) {
                for (String log : queueFromFile) {
                    queue.offer(log);
                }
            } else {
                queue = queueFromFile;
            }
            // 日志存入内存后删除文件
            FileCacheUtil.deleteLogFile();
        }
    }

    public void writeCache2File() {
        FileCacheUtil.write2Data(queue);
    }
}
