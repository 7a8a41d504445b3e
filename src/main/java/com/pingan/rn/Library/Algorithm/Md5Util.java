/*
 * Computes MD5 digests of byte arrays, strings and files, returning either the raw 16 bytes or hex
 * text. Each hex-returning method passes the digest through byte2Hex, which produces upper-case
 * text, and the lower-case wrappers at the end convert that result. When the digest or the file
 * read fails, the error is printed and the caller gets null or "" instead of an exception.
 */
package com.pingan.rn.Library.Algorithm;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Util {
    /**
     * Returns the 16-byte digest, or null when MessageDigest has no MD5 provider.
     */
    public static byte[] CalcBytes(byte[] data) {
        byte[] out = null;
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");

            msgDigest.update(data);
            out = msgDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Yields 32 upper-case hex characters, or "" when MD5 is unavailable.
     */
    public static String CalcString(byte[] data) {
        byte[] out;
        String result = "";
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.update(data);
            out = msgDigest.digest();
            result = byte2Hex(out);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Streams the file in 1024-byte chunks, so it is never held whole in memory. Any exception,
     * such as a missing file or a read error, gives "".
     */
    public static String GetFileMd5(String filePath) {
        InputStream input = null;
        byte[] buffer = new byte[1024];
        int len = 0;

        try {
            input = new FileInputStream(filePath);

            MessageDigest msgDigest = MessageDigest.getInstance("MD5");

            // read returns -1 at end of stream, and the > 0 test stops there. An empty file never
            // calls update and yields the digest of empty input.
            while ((len = input.read(buffer)) > 0) {
                msgDigest.update(buffer, 0, len);
            }
            input.close();

            return byte2Hex(msgDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * Masking with 0xff turns a signed byte into 0..255, and single-digit values get a leading
     * zero, so each byte becomes exactly two characters. For example, -1 becomes 255 and then
     * "FF", and 10 becomes "A" and then "0A".
     */
    private static String byte2Hex(byte[] bytes) {
        String result = "";
        String temp = "";

        for (int i = 0; i < bytes.length; i++) {
            temp = Integer.toHexString(bytes[i] & 0xff).toUpperCase(Locale.getDefault());
            result += ((temp.length() == 1) ? ("0" + temp) : temp);
        }

        return result;
    }


    /**
     * getBytes() uses the platform default charset, so for non-ASCII text this digest can differ
     * from CalcString(String), which hashes UTF-8 bytes.
     */
    public static byte[] CalcBytes(String msg) {
        byte[] out = null;
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");

            msgDigest.update(msg.getBytes());
            out = msgDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return out;
    }

    public static String CalcString(String msg) {
        byte[] out;
        String result = "";
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");

            msgDigest.update(msg.getBytes(StandardCharsets.UTF_8));
            out = msgDigest.digest();

            result = byte2Hex(out);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    /** Lower-case hex MD5 of the file's content; "" when it cannot be read. */
    public static String getFileMd5(java.io.File file) {
        // Locale.US keeps the lower-casing independent of the device locale.
        return file == null ? "" : GetFileMd5(file.getAbsolutePath()).toLowerCase(Locale.US);
    }

    /**
     * Same result as getFileMd5.
     */
    public static String getMd5(java.io.File file) {
        return getFileMd5(file);
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String getStringMd5(String msg) {
        return msg == null ? "" : CalcString(msg).toLowerCase(Locale.US);
    }
}
