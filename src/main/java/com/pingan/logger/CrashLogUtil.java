/*
 * Builds JSON crash reports and stores them in files. makeCrashLogJsonFormat combines DevInfo
 * device fields, runtime memory, disk usage, network type, a local timestamp, the app id and the
 * caller's log text into one JSON string. saveCrashRequest appends such text to a file path from a
 * size-limited generator under the crash log directory and returns that path. removeCrashFile
 * later deletes the file by path. Write failures are printed rather than thrown.
 */
package com.pingan.logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.pingan.papd.utils.FileUtil;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.usercenter.sdk.android.DirConstants;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.data.ConfigManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrashLogUtil {
	/**
	 * Holds the device and app details copied into every report.
	 */
	static class DevInfo {
        String showVersion;
        String channel;
        String phoneVersion;
        String systemVersion;
        String buildVersion;
        String isRoot;

        private static DevInfo mDevInfo = null;

        public static DevInfo createFrom(Context context) {
            if (null != mDevInfo) {
                return mDevInfo;
            }

            DevInfo devInfo = new DevInfo();
            PackageManager manager;
            PackageInfo info;
            try {
                manager = context.getPackageManager();
                // If this lookup throws, a DevInfo with every field still null is returned, and
                // those keys go into the JSON as nulls.
                info = manager.getPackageInfo(
                        context.getPackageName(), 0);
                devInfo.showVersion = info.versionName;
                devInfo.phoneVersion = Build.MANUFACTURER + " "
                        + Build.MODEL;
                devInfo.systemVersion = "Android " + Build.VERSION.RELEASE;
                devInfo.buildVersion = Build.VERSION.SDK_INT + "";
                devInfo.isRoot = LocalUtils.isRooted();
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            return devInfo;
        }
    }

    public static String makeCrashLogJsonFormat(Context context, int isCrashLog, String log, String filename) {
        DevInfo devInfo = DevInfo.createFrom(context);
        Runtime localRuntime = Runtime.getRuntime();
        // totalMemory is the heap the VM has reserved, not its maximum: 64 MB reserved gives
        // totalMem 65536 KB.
        long maxMemory = localRuntime.totalMemory();
        // This is free heap, so perc is the share of reserved heap in use; 16 MB free of 64 MB
        // gives 75.
        long usedMemory = localRuntime.freeMemory();
        String totalMem = Long.toString(maxMemory / 1024);
        String perc = Integer.toString((int) (100.0F * (maxMemory - usedMemory) / maxMemory));
        String totalDisk = LocalUtils.getDiskTotal();
        String usedDisk = LocalUtils.getDiskCurrentPercent();
        String netInfo = NetworkUtil.getNetworkType(context);
        Calendar c = Calendar.getInstance();
        // The pattern uses the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStamp = formatter.format(c.getTime());
        JSONObject resutl = new JSONObject();
        resutl.put("showVersion", devInfo.showVersion);
        resutl.put("channel", devInfo.channel);
        resutl.put("phoneVersion", devInfo.phoneVersion);
        resutl.put("systemVersion", devInfo.systemVersion);
        resutl.put("buildVersion", devInfo.buildVersion);
        resutl.put("isCrashLog", Integer.toString(isCrashLog));
        resutl.put("isRoot", devInfo.isRoot);
        // The caller's filename goes under the logMD5 key.
        resutl.put("logMD5", filename);
        resutl.put("netInfo", netInfo);
        resutl.put("totalMem", totalMem);
        resutl.put("usedMem", perc);
        resutl.put("totalDisk", totalDisk);
        resutl.put("usedDisk", usedDisk);
        resutl.put("gmtCreated", timeStamp);
        resutl.put("crashLog", log);
        resutl.put("appId", ConfigManager.getInstance().getEnvConfig().getAppId());

        return resutl.toJSONString();
    }

    public static String saveCrashRequest(String request) {
        // The generator caps files at 1024 * 1024 bytes. getPath is called twice: once for the
        // write and once for the returned path.
        FilePathGenerator g = new FilePathGenerator.LimitSizeFilePathGenerator(
                DirConstants.DIR_CRASH_LOG, "", "", 1024 * 1024);
        CrashLogUtil.log2file(g.getPath(), request);
        return g.getPath();
    }

    public static void removeCrashFile(String path) {
        // A file is deleted only when Const.isInvalid rejects the path as invalid.
        if (!Const.isInvalid(path)) {
            FileUtil.delFile(path);
        }
    }

    private static void log2file(String fileName, String log) {

        File file = Log.GetFileFromPath(fileName);
        PrintWriter pw = null;
        try {
            // Append mode adds each request as a new line after earlier ones instead of replacing
            // the file.
            pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            pw.println(log);
            pw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (pw != null) {
                    pw.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
