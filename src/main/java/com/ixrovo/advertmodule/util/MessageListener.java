/*
 * Static readers that each ask the system afresh for one device fact sent with an ad request,
 * keeping no state, so they can be called in any order. Network and carrier come back as small
 * integer codes where 0 means nothing usable was found, while the identifiers and user agent pass
 * through as strings.
 */
package com.ixrovo.advertmodule.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;

/**
 * 广告请求用的设备信息：设备类型、设备标识、网络类型、运营商、UA。
 */
public class MessageListener {

    /** 设备类型：1 手机，2 平板 */
    public static int getType(Context ctx) {
        // Masking keeps only the size bits of screenLayout; LARGE and XLARGE then give 2, while
        // SMALL, NORMAL and UNDEFINED give 1.
        int layout = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    /** IMEI；Android 10 及以上不读取，为空串 */
    public static String getImei(Context ctx) {
        return NetworkUtil.getDeviceId(ctx);
    }

    /** 设备 ID（Android ID） */
    public static String getDpid(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 网络类型：0 未知/无网，1 WIFI，2 2G，3 3G，4 4G，5 5G */
    public static int getNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not yet connected all give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any other connection is graded by its mobile subtype; subtypes not named below, such as
        // UMTS or HSPA, fall to 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            default:
                return 3;
        }
    }

    /** 运营商：0 未知，1 移动，2 联通，3 电信 */
    public static int getCarrier(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        // The operator code is matched as an exact string against the three lists, and any other
        // code gives 0.
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /** 系统 HTTP UA */
    public static String getUa(Context ctx) {
        // This is null when the JVM's http.agent property is not set.
        return System.getProperty("http.agent");
    }
}
