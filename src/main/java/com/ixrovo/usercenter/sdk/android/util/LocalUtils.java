/*
 * Static device helpers: short toasts, the app's own versionCode, the state of external storage, a
 * check for su binaries in common paths, and the size and usage of the internal data partition
 * read through StatFs. The root and disk results come back as strings such as "true", "51200MB" or
 * "63%", not as numbers.
 */
package com.ixrovo.usercenter.sdk.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;

public class LocalUtils {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads versionCode from the PackageInfo of the calling app's own package.
     */
    public static int getVersionCode(Context context) {
        try {
            // 获取package manager实例
            PackageManager pm = context.getPackageManager();

            // 获取packageInfo
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

            // 返回版本号
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 0 is returned when the package lookup throws NameNotFoundException.
        return 0;
    }

    /**
     * 检测是否安装有SD卡
     *
     * @return 是否存在手机外部存储
     */
    public static boolean isSDCardMounted() {
        String state = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts; for example MEDIA_MOUNTED_READ_ONLY returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * "true" when an su binary is present in one of the usual places, otherwise "false".
     */
    public static String isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};
        // Stops at the first path that exists; only existence is tested, not whether the file can
        // run.
        for (String path : paths) {
            if (new File(path).exists()) {
                return "true";
            }
        }
        return "false";
    }

    /**
     * Size of the internal data partition in MB, e.g. "52428MB".
     */
    public static String getDiskTotal() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Bytes are block count times block size, in long arithmetic, then integer-divided by
        // 1,048,576. For example 13,107,200 blocks of 4096 bytes is 53,687,091,200 bytes, which
        // gives "51200MB".
        return (stat.getBlockCountLong() * stat.getBlockSizeLong() / (1024 * 1024)) + "MB";
    }

    /**
     * Share of the internal data partition in use, e.g. "63%".
     */
    public static String getDiskCurrentPercent() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getBlockCountLong();
        // Keeps the division below from dividing by zero on a partition that reports no blocks.
        if (total <= 0) {
            return "0%";
        }
        // Used blocks are the total minus the blocks available to apps, so reserved blocks count
        // as used. For example total 1000 and available 370 give 630 used, which is "63%" after
        // truncation.
        long used = total - stat.getAvailableBlocksLong();
        return (used * 100 / total) + "%";
    }
}
