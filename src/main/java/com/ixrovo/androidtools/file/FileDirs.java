package com.ixrovo.androidtools.file;

import android.content.Context;

import java.io.File;

public class FileDirs {

    /** The app's cache folder path: external when present, internal otherwise. */
    public static String cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
