/*
 * Queues voice messages for download into the app's audio message directory. Each file is named by
 * the MD5 of its URL plus ".amr", so the same URL always maps to the same local file, and a
 * complete earlier copy can be reused. Empty URLs are ignored, and an empty hash is logged and
 * skipped. The download itself runs on FileDownloader's thread pool.
 */
package com.pingan.papd.download;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.doctor.utils.PLog;
import com.ixrovo.usercenter.utils.StringUtil;
import com.pingan.im.core.util.FileConstants;

/**
 * Desc:
 * 语音消息下载管理
 */
public class AudioMsgDownloader {

    private static final String TAG = AudioMsgDownloader.class.getSimpleName();

    /**
     * 下载语音消息
     *
     * @param context
     * @param url
     */
    public static void download(Context context, String url) {

        // A null listener means progress and completion are not reported.
        download(context, url, null);
    }

    /**
     * 下载语音消息
     *
     * @param context
     * @param url
     * @param lisenter
     */
    public static void download(Context context, String url, IOnDownloadLisenter lisenter) {

        if (!TextUtils.isEmpty(url)) {

            String name = StringUtil.stringToMD5(url);

            if (TextUtils.isEmpty(name)) {

                PLog.w(TAG, url + " 转换为md5值时,返回值为null!");

            } else {

                // For example, a URL whose MD5 is H is saved as "H.amr" in the audio directory.
                name += ".amr";

                FileDownloader.getInstance().download(url, FileConstants.getAudioMsgDirPath(context), name, lisenter);
            }
        }
    }
}
