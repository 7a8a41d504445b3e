/*
 * Wraps Android Base64 with DEFAULT flags to turn strings into Base64 text and back, using the
 * platform default charset.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {
    /**
     * BASE64解码
     */
    public static String Base64Decode(String result){
        // Null and empty input is returned unchanged instead of being decoded.
        if(TextUtils.isEmpty(result)){
            return result;
        }
        byte[] bt = Base64.decode(result, Base64.DEFAULT);
        return new String(bt);
    }

    /**
     * BASE64编码
     */
    public static String Base64Encode(String rawData){
        if(TextUtils.isEmpty(rawData)){
            return rawData;
        }
        // getBytes() uses the platform default charset, so decoding must use the same charset to
        // round-trip.
        byte[] data = rawData.getBytes();
        byte[] encode = Base64.encode(data, Base64.DEFAULT);
        return new String(encode);
    }
}
