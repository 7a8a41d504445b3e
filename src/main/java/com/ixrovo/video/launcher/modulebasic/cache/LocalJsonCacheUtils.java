/*
 * Keeps one shared instance that works out the cache directory path and creates it.
 * initCacheLocalPath must run before getCacheLocalPath returns anything but the empty string. It
 * prefers a cache path on external storage when that is available, falls back to the app's
 * internal files directory, and then appends the caches subfolder.
 */
package com.ixrovo.video.launcher.modulebasic.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.video.launcher.modulebasic.utils.SDCardUtil;

import java.io.File;

/**
 * 通用缓存工具类
 * 集中管理了缓存写入路径
 */
public class LocalJsonCacheUtils {
    /**
     * 缓存路径
     */
    private String cacheLocalPath = "";
    public final static String CACHE_DIR = "caches";
    private Context mContext;
    private static LocalJsonCacheUtils sInstance;

    private LocalJsonCacheUtils(Context applicationContext) {
        this.mContext = applicationContext;
    }

    /**
     * The first caller's context is kept for the life of the process, and later calls ignore their
     * argument.
     */
    public static LocalJsonCacheUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalJsonCacheUtils(context);
        }
        return sInstance;
    }

    public final String getCacheLocalPath() {
        return cacheLocalPath;
    }

    public void initCacheLocalPath() {
        // Each call recomputes the base path from scratch, so calling it again does not stack the
        // caches suffix.
        if (SDCardUtil.isAvailable()) {
            cacheLocalPath = SDCardUtil.getDefaultCachePath(mContext, "pajk");
        } else {
            cacheLocalPath = mContext.getFilesDir().getAbsolutePath();
        }
        // If no base path was found, cacheLocalPath stays empty and no directory is made.
        if (TextUtils.isEmpty(cacheLocalPath)) {
            return;
        }
        // For example, a base of base/files becomes base/files/caches/ with a trailing separator,
        // so callers can append a file name directly.
        cacheLocalPath += File.separator + CACHE_DIR + File.separator;
        File file = new File(cacheLocalPath);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
