/*
 * Static helpers that check whether this process is in the foreground, whether an active network
 * is connected, and whether overlay permission is granted. The permission check is delegated to
 * FloatPermissionManager.
 */
package com.ixrovo.video.floatvideo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.ixrovo.support.permission.util.FloatPermissionManager;

import java.util.List;

public class Utils {

    public static boolean isForegroundProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // An empty process list means there is nothing to match, so the process is treated as not
        // in the foreground.
        if (runningAppProcesses.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            // An entry counts only if it has this process's pid and also has foreground
            // importance, so foreground processes of other apps are ignored.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pid == android.os.Process.myPid()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(@NonNull Context mContext) {
        try {
            //获取手机所有连接管理对象
            ConnectivityManager manager = (ConnectivityManager)
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            //获取网络连接管理的对象
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no active network, or one that is not connected, the method returns false
            // before the state check.
            if (info == null || !info.isConnected()) {
                return false;
            }

            //判断当前网络是否可用
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    //检查系统悬浮窗的权限
    public static boolean checkPermission(Context context) {
      return   FloatPermissionManager.getInstance().checkPermission(context);
    }

    /**
     * Reports false unconditionally.
     */
    public static boolean isSpecialActivityOnTop4FloatVideoView() {
        return false;
    }

}
