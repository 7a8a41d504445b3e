/*
 * Static helpers that gather device, network and time facts for VideoLogModel and format them as
 * strings. Each call queries Android system services, Build or /proc again; nothing is cached.
 * Most helpers that take a Context throw on null; getAppVersion and getLocalIpAddress instead
 * return a default.
 */
package com.ixrovo.videocore.log.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.ixrovo.videocore.log.LogCenter.Constant;
import com.ixrovo.videocore.log.LogCenter.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppHelperUtil {
    private static final String TAG = "AppHelperUtil";

    // 获取当前时间
    public static String getLogTime() {
        // Uses the device's default time zone, unlike getBeijingTimeStr and getUTCTimeStr.
        final String format = "yyyy-MM-dd HH:mm:ss";
        final Date now = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(now);
    }

    /**
     * 获取app版本号
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            // Any lookup failure leaves versionName as "".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.toString();
        }
        return versionName;
    }

    /**
     * 获取设备类型
     */
    public static String getDeviceType() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取系统版本
     */
    public static String getVersion() {
        return "android " + Build.VERSION.RELEASE;
    }

    /**
     * Maps the codes from getNetWorkType to labels; any code outside 0 to 4 also yields "No
     * network".
     */
    public static String getNetWork(Context mContext) {
        int type = getNetWorkType(mContext);

        if (0 == type) {
            return "No network";
        }

        if (1 == type) {
            return "WIFI";
        }

        if (2 == type) {
            return "2G";
        }

        if (3 == type) {
            return "3G";
        }

        if (4 == type) {
            return "4G";
        }

        return "No network";
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 2G，3 3G，4 4G
     */
    public static int getNetWorkType(Context context) {
        // Stays 0 when there is no active network and for types other than WIFI and MOBILE, such
        // as Ethernet.
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            // Used only for the roaming check on EVDO_0.
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // LTE and NR count as 4G. Any subtype not listed falls to 2G. EVDO_0 counts as 3G
            // only when not roaming.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    || nSubType == TelephonyManager.NETWORK_TYPE_NR) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony
                    .isNetworkRoaming())) {
                netType = 3;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * 获取运营商
     */
    public static String getMobileType(Context ctx) {
        // The operator string is matched exactly against the listed codes; an empty, null or
        // unlisted value yields "other".
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                return "China mobile";
            } else if (operator.equals("46001")) {
                return "China Unicom";
            } else if (operator.equals("46003")) {
                return "China Telecom";
            }
        }
        return "other";
    }

    /**
     * 获取手机内存大小
     */
    public static String getAvailableMemory(Context context) {
        // Reports the device's total RAM, not free memory, formatted for display by
        // Formatter.formatFileSize.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // ActivityManager.MemoryInfo.totalMem exists from API 16; older devices read /proc/meminfo
        // instead. The value is computed twice, once for the log line and once for the return.
        if (Build.VERSION.SDK_INT >= 16) {
            LogUtils.i("内存大小：" + Formatter.formatFileSize(context, mi.totalMem));
            return Formatter.formatFileSize(context, mi.totalMem);
        } else {
            LogUtils.i("内存大小：" + Formatter.formatFileSize(context, getTotalMemorySize()));
            return Formatter.formatFileSize(context, getTotalMemorySize());
        }
    }

    /**
     * 获取Rom总大小
     */
    public static String getRomTotalSize(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The cast to long comes before the multiply: 4096-byte blocks times 3,000,000 blocks is
        // 12,288,000,000, past int's 2,147,483,647.
        return Formatter.formatFileSize(context, (long) stat.getBlockSize() * stat.getBlockCount());
    }

    /**
     * 从/proc/meminfo读取总内存（字节）
     */
    public static long getTotalMemorySize() {
        // Reads only the first line and expects it to hold "MemTotal:". Every non-digit is
        // stripped and the kB count is scaled to bytes in long arithmetic: "MemTotal: 3809412 kB"
        // gives 3809412 × 1024 = 3,900,837,888. Only IOException is caught and yields 0; a missing
        // line or unparsable number throws.
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            return Integer.parseInt(subMemoryLine.replaceAll("\\D+", "")) * 1024l;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取ip地址
     */
    public static String getLocalIpAddress(Context context) {
        String ip = " Failed to obtain IP address";
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ip = AppHelperUtil.int2ip(ipAddress);
        } catch (Exception e) {
        }
        return ip;
    }

    /**
     * WifiInfo holds the address with the first octet in the low byte, so bytes are read low to
     * high: 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF after each shift keeps negative ints
     * correct.
     */
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getSdkVersion() {
        return Constant.SDK_VERSION;
    }

    /**
     * Removing the zone and DST offsets shifts the calendar to UTC wall-clock time, and adding 8
     * hours gives UTC+8. A device in UTC+1 at 12:00 is shifted by −1 h + 8 h and prints 19:00. The
     * logged millisecond value is the shifted one, not a true epoch time.
     */
    public static String getBeijingTimeStr() {
        Calendar cal = Calendar.getInstance();

        // 获取beijing时间种子
        cal.add(Calendar.MILLISECOND,
                -(cal.get(java.util.Calendar.ZONE_OFFSET) + cal
                        .get(java.util.Calendar.DST_OFFSET))
                        + 8 * 60 * 60 * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtils.i("获beijing时间戳:" + cal.getTimeInMillis());
        LogUtils.i("BeiJing(+8):" + df.format(cal.getTimeInMillis()));
        return df.format(cal.getTimeInMillis());
    }

    public static String getUTCTimeStr() {
        Calendar cal = Calendar.getInstance();
        // Same offset shift as getBeijingTimeStr without the +8 hours; the pattern has no zone
        // suffix, so a UTC+8 device at 20:00:00.000 prints ...T12:00:00.000.
        cal.add(Calendar.MILLISECOND, -(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        LogUtils.i("获取utc时间戳:" + cal.getTimeInMillis());
        LogUtils.i("UTC:" + df.format(cal.getTimeInMillis()));
        return df.format(cal.getTimeInMillis());
    }

    /**
     * 获取视频服务提供商
     */
    public static String getVideoServiceType(long vendor) {
        // Only 0, 10 and 20 are recognized; any other value yields "".
        String type = "";
        if (0 == vendor) {
            type = "CC_SDK";
        } else if (10 == vendor) {
            type = "CC_CDN";
        } else if (20 == vendor) {
            type = "WS_CDN";
        }
        return type;
    }

}
