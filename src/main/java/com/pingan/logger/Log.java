package com.pingan.logger;

import java.io.File;
import java.io.IOException;

/**
 * The app's log: lines go to the system log; log files are opened through GetFileFromPath.
 */
public final class Log {

    public enum LEVEL {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    /**
     * The file at path, created (with its folder) when missing, so it can be appended to.
     */
    public static File GetFileFromPath(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
