/*
 * Encodes and decodes strings as Base64 through android.util.Base64 with DEFAULT flags, which wrap
 * encoded output with line breaks. Null or empty input is returned as is, and bytes use the
 * platform default charset.
 */
package com.ixrovo.videocore.log.Utils;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Util {

    public static String Base64Encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        byte[] bytes = Base64.encode(str.getBytes(), Base64.DEFAULT);
        return new String(bytes);
    }

    public static String Base64Decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        return new String(bytes);

    }
}
