/*
 * Saves a queue of log strings to one file on external storage with Java serialization, reads it
 * back, and deletes it. write2Data replaces the file with the serialized queue. read2Data returns
 * the stored queue only when the file exists and is non-empty, and otherwise returns a new queue
 * bounded at 1024. Deserialization rejects any class outside a short allow-list. Reads and writes
 * share a static ReentrantLock, while deleteLogFile, isFileHasLog and read2Data synchronize on the
 * class instead, so the two guards are separate.
 */
package com.ixrovo.videocore.log.Utils;

import android.os.Environment;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileCacheUtil {
    private static final String TAG = "FileCacheUtil";
    /**
     * Fixed once at class load, so every method works on this same file.
     */
    private static String path = Environment.getExternalStorageDirectory()
            .getPath() + "/pajk_upload_log.txt";
    /**
     * Shared by read2DataFromFile and write2Data so that a read and a write of the file never
     * overlap.
     */
    private static Lock lock = new ReentrantLock();//锁对象

    /**
     * 删除日志缓存文件
     */
    public synchronized static boolean deleteLogFile() {
        try {
            File logcacheFile = new File(path);

            if (logcacheFile.exists()) {
                LogUtils.i("日志文件被删除  deleteLogFile");
                // Returns the result of delete; a missing file falls through and logs the failure
                // message even though nothing was there to delete.
                return logcacheFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i("日志文件删除失败");
        return false;
    }

    private synchronized static boolean isFileHasLog() {
        try {
            File logcacheFile = new File(path);
            // A zero-length file counts as having no log, so read2Data skips deserializing it.
            if (logcacheFile.exists() && logcacheFile.length() > 0) {
                LogUtils.i("日志缓存文件存在");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i("日志缓存文件不存在");
        return false;
    }

    public synchronized static BlockingQueue<String> read2Data() {
        if (isFileHasLog()) {
            return read2DataFromFile();
        }
        // Capacity 1024 matches the fallback queue used when a read fails.
        return new LinkedBlockingQueue<>(1024);
    }

    /**
     * 读取序列化阻塞队列
     */
    public static BlockingQueue<String> read2DataFromFile() {
        // Taken before the try so that the finally block always releases it.
        lock.lock();
        BlockingQueue<String> queue = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            try {
                fis = new FileInputStream(path);
                ois = new ObjectInputStream(fis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        // resolveClass is consulted for each class descriptor in the stream, so
                        // one class outside isQueueClass aborts the whole read with
                        // InvalidClassException.
                        if (!isQueueClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected class in log cache");
                        }
                        return super.resolveClass(desc);
                    }
                };
                queue = (BlockingQueue<String>) ois.readObject();

                ois.close();
                fis.close();
            } catch (Exception e) {
                // A missing file, corrupt data, a rejected class or a failed cast all end here
                // with queue still null.
                try {
                    if (null != fis) fis.close();
                    if (null != ois) ois.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
        } finally {
            lock.unlock();
        }

        // Callers never get null; a failed read yields an empty queue with capacity 1024.
        if (queue == null) queue = new LinkedBlockingQueue<>(1024);
        LogUtils.i("从文件读取日志:" + queue.size());
        return queue;
    }

    private static boolean isQueueClass(String name) {
        // Any class under java.util.concurrent is allowed, which covers queue implementations and
        // the lock classes they serialize, plus the few value types listed.
        return name.startsWith("java.util.concurrent.")
                || "java.lang.String".equals(name)
                || "java.lang.Number".equals(name)
                || "java.lang.Integer".equals(name)
                || "[Ljava.lang.Object;".equals(name);
    }

    /**
     * 序列化阻塞队列
     */
    public static void write2Data(BlockingQueue<String> queue) {
        // A null queue throws here, before the lock is taken.
        LogUtils.i("写入日志到文件：" + queue.size());
        lock.lock();

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // FileOutputStream truncates, so each call replaces the whole file with this queue's
            // current content. Errors are only logged, and callers get no signal.
            fos = new FileOutputStream(path); //创建文件输出流
            oos = new ObjectOutputStream(fos);//创建对象输出流
            oos.writeObject(queue); // 将对象写入到对象输出流
            oos.flush();
            oos.close();
            fos.close();
        } catch (Exception ex) {
            LogUtils.i("写入日志到文件失败：" + ex);
            ex.printStackTrace();
            // The object stream is closed first because closing it also flushes and closes the
            // file stream beneath it.
            try {
                if (oos != null) oos.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } finally {
            lock.unlock();
        }
    }
}
