/*
 * Persists the log queue across service restarts by Java-serializing the whole queue object to one
 * file on external storage, and reading it back on start. Writes and reads are serialized by a
 * shared ReentrantLock. The existence check, read2Data and delete share the class monitor. Any
 * read failure yields an empty queue instead of an exception, so callers never receive null.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import android.os.Environment;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * description: 服务终止存储日志队列到文件，服务启动读取文件日志进行上传
 */
public class FileCacheUtil {
    private static final String TAG = "FileCacheUtil";
    /**
     * Shared by write2Data and read2DataFromFile, so a read can't observe a half-written file from
     * a concurrent write.
     */
    private static Lock lock = new ReentrantLock();
    private static String path = Environment.getExternalStorageDirectory().getPath() + "/" + "pajk_upload_log.txt";

    private static synchronized boolean isFileHasLog() {
        try {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                LogUtils.i(TAG, "日志缓存文件存在");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "日志缓存文件不存在");
        return false;
    }

    /**
     * 文件存在并且有日志返回队列，其他构建新的声明日志队列
     */
    public static synchronized BlockingQueue<String> read2Data() {
        // Skips deserialization when the file is missing or zero-length; both cases return a new
        // empty queue of capacity 1024.
        if (isFileHasLog()) {
            return read2DataFromFile();
        } else {
            return new LinkedBlockingQueue<>(1024);
        }
    }

    /**
     * 日志写入文件
     */
    public static void write2Data(BlockingQueue<String> queue) {
        LogUtils.i(TAG , "写入日志到文件：" + queue.size());
        lock.lock();
        ObjectOutputStream objectout = null;
        FileOutputStream fileout = null;
        try {
            // Opens without append, so each write replaces the previous file contents with the
            // current queue.
            fileout = new FileOutputStream(path);
            objectout = new ObjectOutputStream(fileout);
            objectout.writeObject(queue);
            objectout.flush();
            objectout.close();
            fileout.close();
        } catch (Exception e) {
            LogUtils.i(TAG, "写入日志到文件失败：" + e);
            e.printStackTrace();
        } finally {
            try {
                if (objectout != null)
                    objectout.close();
                if (fileout != null)
                    fileout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lock.unlock();
        }
    }

    public static synchronized boolean deleteLogFile() {
        try {
            File file = new File(path);
            if (file.exists()) {
                LogUtils.i(TAG, "日志文件被删除  deleteLogFile");
                // Returns the result of File.delete. A missing file logs the failure message and
                // returns false.
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "日志文件删除失败");
        return false;
    }

    // 只读日志文件
    public static BlockingQueue<String> read2DataFromFile() {
        lock.lock();
        BlockingQueue<String> reVal = null;
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Resolves only classes whose names start with java.util.concurrent. or equal
                    // String or Number. Any other class throws InvalidClassException, which the
                    // outer catch turns into an empty queue.
                    String name = desc.getName();
                    if (!name.startsWith("java.util.concurrent.")
                            && !"java.lang.String".equals(name)
                            && !"java.lang.Number".equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in log cache file");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object obj = in.readObject();
            if (obj instanceof BlockingQueue) {
                boolean allStrings = true;
                // Returns the deserialized queue only if every element is a String. One other
                // element makes reVal stay null and fall back to an empty queue.
                for (Object item : (BlockingQueue<?>) obj) {
                    if (!(item instanceof String)) {
                        allStrings = false;
                        break;
                    }
                }
                if (allStrings) {
                    reVal = (BlockingQueue<String>) obj;
                }
            }
            in.close();
            fileIn.close();
        } catch (Exception e) {
        } finally {
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lock.unlock();
        }
        // Any failure, including a missing file, a disallowed class or a non-queue object, ends
        // here with a fresh empty queue of capacity 1024.
        if (reVal == null) {
            reVal = new LinkedBlockingQueue<>(1024);
        }
        LogUtils.i(TAG, "从文件读取日志:" + reVal.size());
        return reVal;
    }
}
