/*
 * Resolves paths on external storage and checks whether it is mounted. Every path method first
 * asks isAvailable and returns "" when storage is not mounted, so callers must handle an empty
 * result. The cache path prefers the app's own external files directory and falls back to a path
 * built under the external storage root.
 */
package com.ixrovo.video.launcher.modulebasic.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    /**
     * Returns "" when storage is not mounted. Otherwise it uses the app's external files
     * directory, or, when that is null, the storage root with paramString appended as it is.
     * paramString therefore needs its own leading separator: "/pkg" gives "<root>/pkg".
     */
    public static String getDefaultCachePath(Context paramContext, String paramString) {
        String str = "";
        if (isAvailable()) {
            File file = paramContext.getExternalFilesDir(null);
            if (file == null) {
                Environment.getExternalStorageState();
                str = Environment.getExternalStorageDirectory() + paramString;
            } else {
                str = file.getAbsolutePath();
            }
        }
        return str;
    }

    /**
     * The app's external files directory, or the app-named folder on external storage.
     */
    public static String getDefaultCachePath(Context paramContext) {
        // Passes a separator plus the package name as the fallback suffix, so the fallback becomes
        // "<storage root>/<package name>".
        return getDefaultCachePath(paramContext, File.separator + paramContext.getPackageName());
    }

    /**
     * The external storage root, or "" when it is not mounted.
     */
    public static String getPath() {
        return isAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    public static boolean checkSDCard() {
        return isAvailable();
    }

    public static boolean isAvailable() {
        // Only the exact MEDIA_MOUNTED state counts as available, so read-only or removed storage
        // makes every path method here return "".
        return (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }
}
