/*
 * Maps an audio URL to a local file name, then either finds a stored copy under
 * StorageUtil.getFileDir() or queues a download into StorageUtil.getDownloadDir(), both keyed by
 * getFileName.
 */
package com.pingan.rn.impl.im.util;

import android.content.Context;
import android.text.TextUtils;

import foundation.core.base.storage.StorageUtil;
import frame.common.network.download.DownloadCallback;
import frame.common.network.download.DownloadManager;

import java.io.File;

public final class AudioUtil {

    public static String getLocalFile(Context context, String url) {

        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File file = new File(StorageUtil.getFileDir(), fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        return null;
    }

    /**
     * 下载文件，结果通过回调通知
     */
    public static void downLoadFile(Context context, String url, DownloadCallback callback) {
        String fileName = getFileName(url);
        // When no name can be derived, returns without ever invoking the callback.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        String path = StorageUtil.getDownloadDir();
        DownloadManager.getInstance().download(url, path, fileName, callback);
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(url);
        return file.getName();
    }
}
