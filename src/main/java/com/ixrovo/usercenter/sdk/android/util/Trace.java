/*
 * Debug logging wrapper. The single-argument i adds the default tag, i calls trace at INFO level,
 * and trace writes through Log.println with the thread name and a short seconds counter in front.
 * No output is written while the public _isLog flag is false.
 */
package com.ixrovo.usercenter.sdk.android.util;

import android.util.Log;

/**
 * 调试日志追踪
 */
public class Trace {

    private static String TAG = "pahm";

    /**
     * Global switch read on every trace call; setting it to false silences all output from this
     * class.
     */
    public static boolean _isLog = true;

    public static void i(String log) {
        i(TAG, log);
    }


    public static void i(String tag, String log) {
        trace(tag, log, Log.INFO);
    }


    /**
     * 具体的调试信息输出
     *
     * @param tag     日志标识
     * @param logInfo 日志信息
     * @param type    日志级别
     */
    public static void trace(String tag, String logInfo, int type) {
        if (_isLog) {
            long time = System.currentTimeMillis();

            // Whole seconds since the epoch, then only the last three digits, giving a 0–999
            // counter that wraps every 1000 seconds. For example 5,123,456 ms becomes 5123 s and
            // then 123, printed as "[main] @123 text".
            time = time / 1000;

            time = time % 1000;

            String _thread = "[" + Thread.currentThread().getName() + "]";

            Log.println(type, tag, _thread + " @" + time + " " + logInfo);
        }
    }
}
