/*
 * Reduces a URL to the tail of its host name, or to an empty string for null or unparseable input.
 */
package com.pingan.doctor.utils;

import com.ixrovo.eventanalysis.debug.Logger;

import java.net.URI;

/**
 * 主要用于url处理
 */

public class UrlUtil {


    /**
     * 取得服务器主机地址
     *
     * @param strUrl url地址
     */
    public static String getHost(final String strUrl) {
        String host = "";
        if (strUrl != null) {
            try {
                host = URI.create(strUrl).getHost();
                if (host == null) {
                    host = "";
                }
            } catch (Exception e) {
                Logger.e("URL有错误", e.toString());
                host = "";
            }
        }
        while (host.contains(".") && !host.matches("^[\\w-]+.com") && !host.matches("^[\\w-]+.cn")) {
            host = host.substring(host.indexOf(".") + 1);
        }
        return host;
    }

}
