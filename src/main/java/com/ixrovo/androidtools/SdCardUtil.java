package com.ixrovo.androidtools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * External storage: whether it can be used, and the app's folders on it.
 */
public class SdCardUtil {

    /** True when external storage is mounted read-write. */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's own external folder of that name (created when missing), or "" when there is no
     * usable external storage.
     */
    public static String getAppDir(Context context, String name) {
        if (!isAvailable()) {
            return "";
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            return "";
        }
        File dir = new File(base, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }
}
