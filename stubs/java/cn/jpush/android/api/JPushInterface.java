package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.jpush.android.JPush;

/**
 * Stand-in for the JPush client SDK's entry point (the client SDK and its push servers are not
 * available here). It keeps the debug flag and the host configuration the app sets. init registers
 * the device: it issues a registration ID once (kept in the app's preferences, as the SDK keeps
 * it), and tells the app with the SDK's REGISTRATION broadcast. No push server sends messages.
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
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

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
        SharedPreferences prefs = sContext.getSharedPreferences("cn.jpush.android.stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("registration_id", id).apply();
        }
        sRegistrationId = id;
        Intent registered = new Intent("cn.jpush.android.intent.REGISTRATION");
        registered.addCategory(JPush.PKG_NAME);
        registered.setPackage(JPush.PKG_NAME);
        registered.putExtra(EXTRA_REGISTRATION_ID, id);
        sContext.sendBroadcast(registered);
    }

    public static String getRegistrationID(Context context) {
        if (sRegistrationId.isEmpty() && context != null) {
            sRegistrationId = context.getSharedPreferences("cn.jpush.android.stand_in", Context.MODE_PRIVATE).getString("registration_id", "");
        }
        return sRegistrationId;
    }
}
