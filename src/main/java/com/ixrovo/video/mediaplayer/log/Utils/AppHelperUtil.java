/*
 * Static helpers that collect device facts for log records: app and OS version, total memory,
 * network type, carrier, Wi-Fi IP, device model and formatted timestamps. Each method queries the
 * platform or a system file on every call and caches nothing. Several take a Context and call
 * getSystemService on it without a null check.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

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

import com.ixrovo.videocore.log.LogCenter.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppHelperUtil {

    private static final String TAG = "AppHelperUtil";

    /**
     * Returns versionName, or an empty string when the context is null or the package lookup
     * throws.
     */
    public static String getAppVersion(Context context) {
        if (null == context) return "";
        String versionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.i(TAG, e.toString());
        }
        return versionCode;
    }

    /**
     * Despite the name, both branches report total RAM. On API 16 and later it uses
     * MemoryInfo.totalMem; older releases parse /proc/meminfo. The byte count is formatted as a
     * human-readable size string.
     */
    public static String getAvailableMemory(Context context) {
        // 获取手机内存总大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LogUtils.i(TAG, "内存大小：" + Formatter.formatFileSize(context, mi.totalMem));
            return Formatter.formatFileSize(context, mi.totalMem);
        } else {
            LogUtils.i(TAG, "内存大小：" + Formatter.formatFileSize(context, AppHelperUtil.getTotalMemorySize()));
            return Formatter.formatFileSize(context, AppHelperUtil.getTotalMemorySize());
        }
    }

    // 获取UTC GMT时间戳
    public static String getUTCTimeStr() {
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // Subtracting the zone and DST offsets shifts the instant so that formatting in the local
        // zone prints UTC wall-clock time. For example, in a UTC+8 zone with no DST, 28,800,000 ms
        // are removed.
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        // No zone suffix is written, so the receiver must treat this string as UTC.
        SimpleDateFormat utcformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        LogUtils.i(TAG , "获取utc时间戳:" + calendar.getTimeInMillis());
        LogUtils.i(TAG , "UTC:" + utcformat.format(calendar.getTimeInMillis()));
        return utcformat.format(calendar.getTimeInMillis());
    }

    // 获取北京 GMT+8时间戳
    public static String getBeijingTimeStr() {
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        int beijingOffset = 60 * 60 * 8 * 1000; // 北京偏移时差
        // Removes the local offset and then adds eight hours. On a device already at UTC+8 with no
        // DST, the net shift is 0 and local time is printed unchanged.
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset) + beijingOffset);
        SimpleDateFormat bjSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtils.i(TAG , "获beijing时间戳:" + calendar.getTimeInMillis());
        LogUtils.i(TAG , "BeiJing(+8):" + bjSdf.format(calendar.getTimeInMillis()));
        return bjSdf.format(calendar.getTimeInMillis());
    }

    // 获取设备型号
    public static String getDeviceType() {
        String deviceType = "";
        try {
            // Build.MODEL is a static field; the empty catch only guarantees an empty string
            // rather than an exception.
            deviceType = Build.MODEL;      //设备型号
        } catch (Exception e) {
        }
        return deviceType;
    }

    public static String getVersion() {
        return "android" + " " + android.os.Build.VERSION.RELEASE;
    }

    //是wifi还是4g 或 3g
    public static String getNetWork(Context context) {
        // Any code other than 1 to 4 falls through to No network, including 0.
        String netStr = "No network";
        int netType = getNetWorkType(context);
        if (0 == netType) {
            netStr = "No network";
        } else if (1 == netType) {
            netStr = "WIFI";
        } else if (2 == netType) {
            netStr = "2G";
        } else if (3 == netType) {
            netStr = "3G";
        } else if (4 == netType) {
            netStr = "4G";
        }
        return netStr;
    }

    // 得到是在哪种网络状态：0 无网络，1 wifi，2 2G，3 3G，4 4G
    public static int getNetWorkType(Context context) {
        // Returns 0 for no connection, 1 for Wi-Fi, or 2 to 4 for mobile generations. A connection
        // that is neither Wi-Fi nor mobile keeps mode 0 and is reported as No network.
        int mode = 0;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络状态通过ConnectivityManager 类处理.
        // getActiveNetworkInfo()返回可用网络信息NetworkInfo,如果没有连接任何网络信息,则返回空值
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // 判断当前的网络状态
        if (networkInfo == null) {
            // 未连接任何网络
            mode = 0;
        } else {
            int nType = networkInfo.getType(); // wifi为1，移动网络为0
            if (nType == ConnectivityManager.TYPE_WIFI) {
                mode = 1;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // NR subtypes are grouped with LTE under code 4, so the string form never
                // distinguishes them.
                if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                        || nSubType == TelephonyManager.NETWORK_TYPE_NR) {
                    mode = 4;
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD) {
                    mode = 3;
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                        || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                        && !mTelephony.isNetworkRoaming()) {
                    // Because && binds tighter than ||, the roaming test applies only to the CDMA
                    // case. Every branch here and in the else still yields 2, so any unlisted
                    // mobile subtype counts as 2G.
                    mode = 2;
                } else {
                    mode = 2;
                }
            }
        }
        return mode;
    }

    //获取rom存储空间
    public static String getRomTotalSize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Total capacity of the data partition, block size times block count, not the free space.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    //获取运营商 中国移动 中国联通
    public static String getMobileType(Context context) {
        String mobileType = "other";
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String operator = mTelephonyMgr.getSimOperator();
        if (operator != null) {
            // The SIM operator code is compared with five fixed codes mapped to three carrier
            // names; null or any other code stays other.
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                mobileType = "China mobile";
            } else if (operator.equals("46001")) {
                mobileType = "China Unicom";
            } else if (operator.equals("46003")) {
                mobileType = "China Telecom";
            }
        }
        return mobileType;
    }

    // 把int IP地址转换成 xxx.xxx.xxx.xxx
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Local-zone time with no offset applied, unlike getBeijingTimeStr.
     */
    public static String getLogTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    public static String getSdkVersion() {
        return "1.0.1";
    }

    /**
     * 获取手机本地wifi ip
     */
    public static String getLocalIpAddress(Context context) {
        // Uses the Wi-Fi interface only. A failure to get the service or info returns an error
        // message string in place of an address.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return int2ip(ipAddress);
        } catch (Exception ex) {
            return " Failed to obtain IP address";
        }
    }

    public static long getTotalMemorySize() {
        int total;
        // /proc/meminfo读出的内核信息进行解释
        String path = "/proc/meminfo";
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 2048);
            // 解析MemTotal，也就是总大小（kB）
            String line = br.readLine();
            // Only the first line of /proc/meminfo is read, so it is expected to begin with
            // MemTotal. Stripping all non-digits then leaves the kB count.
            String content = line.substring(line.indexOf("MemTotal:"));
            br.close();
            // For example, MemTotal: 2048 kB becomes 2048, which is then returned as 2097152
            // bytes.
            total = Integer.parseInt(content.replaceAll("\\D+", ""));
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        // kB 转换成 byte
        return total * 1024L;
    }

    /**
     * Translates the numeric service type into the vendor label sent as vendor.
     */
    public static String getVideoServiceType(long type) {
        return type == 0L ? "CC_SDK"
                : (type == 10L) ? "CC_CDN"
                        : (type == 20L) ? "WS_CDN"
                                : ""; // 未传值
    }

}
