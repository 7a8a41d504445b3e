package com.ixrovo.imcore.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpsTransferUtil {
    public static final String HTTPS_URL_REGEX = "http://([\\S]*\\.)*(site-one\\.example|site-two\\.example|site-three\\.example|site-four\\.example|site-five\\.example)[\\S]*";

    public static String addHttps(String url) {
        if (TextUtils.isEmpty(url))
            return url;
        if (url.startsWith("https://") || url.startsWith("http://"))
            return url;
        return "https://" + url;
    }

    /**
     * 当访问的域名为域内时，将http://（小写）转为https
     */
    public static String transfer2Https(String url) {
        if (TextUtils.isEmpty(url))
            return url;
        Pattern p = Pattern.compile(HTTPS_URL_REGEX);
        Matcher matcher = p.matcher(url);
        if (matcher.matches()) {
            StringBuilder text = new StringBuilder(url);
            text.insert(4, 's');
            return text.toString();
        }
        return url;
    }
}
