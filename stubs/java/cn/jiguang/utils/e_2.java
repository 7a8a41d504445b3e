package cn.jiguang.utils;

/** Stand-in for the JPush SDK's string checks (the client SDK is not available here). */
public class e_2 {
    /** True for null or empty. */
    public static boolean e(String s) {
        return s == null || s.isEmpty();
    }

    /** True when both are equal (two nulls too). */
    public static boolean b(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
