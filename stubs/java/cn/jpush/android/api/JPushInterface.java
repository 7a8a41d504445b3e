package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.JPush;

/**
 * Stand-in for the JPush client SDK's entry point (the client SDK and its push servers are not
 * available here). It keeps the debug flag and the host configuration the app sets; init records
 * the context, but with no push server no registration ID is ever issued, so
 * getRegistrationID stays empty and the app treats push as not ready.
 */
public class JPushInterface {
    private static boolean sDebugMode;
    private static String sHost;
    private static String sHostIp;
    private static int sPort;
    private static String sReportHost;
    private static int sReportPort;
    private static Context sContext;
    private static String sRegistrationId = "";

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void setHostConfig(String host, String hostIp, int port, String reportHost, int reportPort) {
        sHost = host;
        sHostIp = hostIp;
        sPort = port;
        sReportHost = reportHost;
        sReportPort = reportPort;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        JPush.PKG_NAME = context.getPackageName();
    }

    public static String getRegistrationID(Context context) {
        return sRegistrationId;
    }
}
