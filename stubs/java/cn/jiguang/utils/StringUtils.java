package cn.jiguang.utils;

/** Stand-in for the JPush SDK's string helpers (the client SDK is not available here). */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The bytes as hex pairs separated by spaces, for logs. */
    public static String toHexLog(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }
}
