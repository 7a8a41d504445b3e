/*
 * Asks WebSettings for the default WebView user agent, and any exception thrown there becomes a
 * null return.
 */
package com.ixrovo.advertmodule.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * 广告请求用的 WebView UA；取不到时为 null，调用方回退到 MessageListener.getUa。
 */
public class ResultCallback {

    public static String getUserAgent(Context ctx) {
        try {
            return WebSettings.getDefaultUserAgent(ctx);
        } catch (Exception e) {
            return null;
        }
    }
}
