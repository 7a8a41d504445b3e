package com.ixrovo.video.launcher.modulebasic.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    /**
     * Returns "" when external storage is not mounted. paramString is used only when the
     * app-specific directory is unavailable.
     */
    public static String getDefaultCachePath(Context paramContext, String paramString) {
        String str = "";
        if (isAvailable()) {
            File file = paramContext.getExternalFilesDir(null);
            if (file == null) {
                Environment.getExternalStorageState();
                // paramString is appended with no separator, so it needs its own leading slash,
                // e.g. "/storage/emulated/0" + "/cache".
                str = Environment.getExternalStorageDirectory() + paramString;
            } else {
                str = file.getAbsolutePath();
            }
        }
        return str;
    }

    /**
     * Only the MEDIA_MOUNTED state counts; read-only or shared storage is treated as unavailable.
     */
    public static boolean isAvailable() {
        return (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }
}
