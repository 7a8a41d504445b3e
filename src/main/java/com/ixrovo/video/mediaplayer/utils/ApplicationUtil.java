/*
 * Reads this app's process and task state through ActivityManager. getProcessImportance finds the
 * running process whose name equals the package name and returns its importance. It returns -1
 * when the service, the process list or a matching process is missing. isForegroundApp compares
 * that value with IMPORTANCE_FOREGROUND. isTopActivity compares the top activity of the first app
 * task with a class name.
 */
package com.ixrovo.video.mediaplayer.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class ApplicationUtil {
    public static int getProcessImportance(@NonNull Context context) {
        new StringBuilder().append("doAudioRequest context:").append(context == null).toString();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager == null) {
            return -1;
        }
        // Only the process named exactly after the package can match, so a process with a suffixed
        // name is never reported.
        String currentProcessName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if(appProcessInfoList == null) {
            return -1;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.processName.equals(currentProcessName)) {
                return appProcess.importance;
            }
        }
        return -1;
    }

    public static boolean isForegroundApp(@NonNull Context context) {
        // Because -1 never equals IMPORTANCE_FOREGROUND, any lookup failure yields false.
        return getProcessImportance(context) == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * True when the activity on top of this app's task is className. Only this app's own tasks
     * are visible to it.
     */
    public static boolean isTopActivity(@NonNull Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null || className == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        // Only the first entry of getAppTasks is checked, so an activity on top of another of the
        // app's tasks returns false.
        android.content.ComponentName top = tasks.get(0).getTaskInfo().topActivity;
        return top != null && className.equals(top.getClassName());
    }
}
