/*
 * Keeps a server timestamp and the local timestamp taken with it, both -1 until set, and yields
 * their difference as the clock offset.
 */
package cn.jiguang.core.cache;

public class ConfigCache {
    private static volatile long loginServerTime = -1L;
    private static volatile long loginLocalTime = -1L;

    static synchronized void setLoginServerTime(long serverTime, long localTime) {
        loginServerTime = serverTime;
        loginLocalTime = localTime;
    }

    static boolean isLoginTimeInitialized() {
        return loginServerTime != -1L || loginLocalTime != -1L;
    }

    static long getLastServerDiffMs() {
        return loginServerTime - loginLocalTime;
    }

}
