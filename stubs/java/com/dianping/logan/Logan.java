// Stand-in for Logan (com.dianping.logan, not served by Maven Central): log lines go, on one
// background thread, to a plain text file per day under the configured path (the real library
// encrypts them with the configured key; this one does not). Files older than the configured
// number of days are deleted at init.
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * sWriter and sWriterDay are only touched on the executor thread, which runs init, writes and
 * flushes in the order they are submitted, and a write before init is dropped. Unlike Logan,
 * nothing passes through an mmap cache, and cachePath and maxFile are never read.
 */
public class Logan {
    private static final String TAG = "Logan";
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static volatile LoganConfig sConfig;
    private static boolean sDebug;
    private static OnLoganProtocolStatus sStatus;
    private static Writer sWriter;
    private static String sWriterDay;

    public static void init(LoganConfig config) {
        sConfig = config;
        sExecutor.execute(() -> {
            File dir = new File(config.path);
            if (!dir.exists() && !dir.mkdirs()) {
                status("logan_init", -1);
                return;
            }
            File[] files = dir.listFiles();
            long oldest = System.currentTimeMillis() - config.day * 24L * 3600L * 1000L;
            if (files != null) {
                for (File f : files) {
                    if (f.lastModified() < oldest) {
                        f.delete();
                    }
                }
            }
            status("logan_init", 0);
        });
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus status) {
        sStatus = status;
    }

    private static void status(String cmd, int code) {
        OnLoganProtocolStatus s = sStatus;
        if (s != null) {
            s.loganProtocolStatus(cmd, code);
        }
    }

    public static void w(final String tag, final String log, final int type) {
        final LoganConfig config = sConfig;
        if (config == null) {
            return;
        }
        if (sDebug) {
            Log.d(TAG, type + " " + tag + " " + log);
        }
        final long now = System.currentTimeMillis();
        sExecutor.execute(() -> {
            try {
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
                if (sWriter == null || !day.equals(sWriterDay)) {
                    if (sWriter != null) {
                        sWriter.close();
                    }
                    sWriter = new FileWriter(new File(config.path, day + ".log"), true);
                    sWriterDay = day;
                }
                sWriter.write(now + "\t" + type + "\t" + tag + "\t" + log + "\n");
            } catch (IOException e) {
                status("logan_write", -1);
            }
        });
    }

    public static void f() {
        sExecutor.execute(() -> {
            try {
                if (sWriter != null) {
                    sWriter.flush();
                }
            } catch (IOException e) {
                status("logan_flush", -1);
            }
        });
    }
}
