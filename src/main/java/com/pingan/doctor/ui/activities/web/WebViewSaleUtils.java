/*
 * Removes a JavaScript interface that older WebViews register by default, only below API 17,
 * ignoring any error thrown.
 */
package com.pingan.doctor.ui.activities.web;

import android.os.Build;
import android.webkit.WebView;

/**
 * <p>
 *      修改WebView相关的一些安全性问题
 * </p>
 */
public final class WebViewSaleUtils {

    /**
     * 移除系统默认注入的JavaScript接口
     */
    public static void fixJELLY_BEANJavaScriptBug(WebView view) {
        // From API 17 this returns at once and nothing is removed.
        if (Build.VERSION.SDK_INT >= 17) {
            return;
        }

        final String[] removedJavascriptInterfaces;
        try {
            removedJavascriptInterfaces = new String[]{"searchBoxJavaBridge_"};

            // Each named interface is removed from the given view.
            for (String interfaceName : removedJavascriptInterfaces) {
                view.removeJavascriptInterface(interfaceName);
            }

        } catch (Throwable tr) {
        }
    }

}
