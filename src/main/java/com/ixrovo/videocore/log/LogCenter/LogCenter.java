/*
 * Uploads one log message after encoding it, writing both the raw and the encoded text to LogUtils
 * first.
 */
package com.ixrovo.videocore.log.LogCenter;

import com.ixrovo.videocore.log.NetWork.JKHttpUtils;
import com.ixrovo.videocore.log.Utils.Base64Util;
import com.ixrovo.videocore.log.Utils.UrlEncodeUtil;

/**
 * 发送日志
 */
public class LogCenter {
    private static final String TAG = "LogCenter";

    // 根据日志状态上报日志
    public static void log2ServerByVideoStatus(String sendMsg) {
        LogUtils.i("编码前：" + sendMsg);
        // Base64 runs first and URL encoding second, so the uploaded value is URL-encoded Base64
        // text.
        sendMsg = UrlEncodeUtil.toURLEncoded(Base64Util.Base64Encode(sendMsg));
        LogUtils.i("编码后：" + sendMsg);

        JKHttpUtils.requestWithPost(sendMsg);
    }
}
