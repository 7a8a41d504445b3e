/*
 * Produces a lowercase hexadecimal MD5 digest of a string for signing parameters. toHex renders
 * each byte as two uppercase hex digits, and signParams then lowercases the result.
 */
package com.pingan.rn.tfs;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IMTfsUtils {
    /**
     * 签名
     */
    public static String signParams(String params)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String signParams = "";
        // Null or empty input yields an empty signature and is never hashed.
        if (TextUtils.isEmpty(params)) {
            return signParams;
        }

        byte[] bytes = MessageDigest.getInstance("MD5").digest(params.getBytes(StandardCharsets.UTF_8));

        if (null != bytes && bytes.length >= 1) {
            signParams = toHex(bytes).toLowerCase();
        }


        return signParams;
    }

    public static String toHex(byte[] bytes) {
        char[] hex = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is written first, then the low one. Masking with 0x0f drops the sign
            // extension of negative bytes, so byte -1 gives "FF" rather than failing on a negative
            // index.
            sb.append(hex[(bytes[i] >> 4) & 0x0f]).append(hex[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }
}
