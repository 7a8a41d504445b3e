/*
 * Produces lowercase hexadecimal MD5 signatures of strings: signParams hashes the UTF-8 bytes of
 * its input and passes the digest to toHex, which callers can also use on its own.
 */
package com.pingan.doctor.tfs;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IMTfsUtils {

    /**
     * 签名
     * 
     * @param sort
     * @return
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.io.UnsupportedEncodingException
     */
    public static String signParams(String sort) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Null or empty input returns an empty string without hashing; otherwise the 16-byte MD5
        // digest becomes 32 lowercase hex characters.
        String sign = "";
        if (TextUtils.isEmpty(sort)) {
            return sign;
        }
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] result = md.digest(sort.getBytes("UTF-8"));
        if(result != null && result.length >= 1){
            sign = toHex(result).toLowerCase();
        }
        return sign;
    }  

    /**
     * 二进制转十六进制
     * 
     * @param bytes
     * @return
     */
    public static String toHex(byte[] bytes) {
        char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because the shift keeps the sign: byte 0xAF is -81, -81 >> 4 is
            // -6, and -6 & 0x0f is 10, giving 'A'; the low nibble 15 gives 'F'.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }
}
