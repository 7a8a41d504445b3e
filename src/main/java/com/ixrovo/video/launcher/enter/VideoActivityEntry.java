/*
 * Starts a video activity either as a plain Intent inside this app or through one of two plugin
 * loaders. gotoActivity filters the type by build, turns the VideoEntryParam into an extras map
 * and intent flags, and drops the call when isDoubleClick reports a repeat tap. It then picks the
 * launch path, and getIntentWrapper builds the Intent for the non-plugin path. lastClickTime is
 * static, so one debounce window is shared by all calls in the process.
 */
package com.ixrovo.video.launcher.enter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.VideoLauncherConfig;
import com.ixrovo.video.launcher.dynamicload.VideoIntentWrapper;
import com.ixrovo.video.launcher.modulebasic.utils.BuildConfigUtil;
import com.ixrovo.video.launcher.utils.PluginNavigator;

import framework.infra.plugin.PluginLauncher;
import framework.internal.logging.base.Logger;

import java.util.Map;

public class VideoActivityEntry {

    //处理快速点击
    private static long lastClickTime = 0L;
    /**
     * Debounce window in milliseconds.
     */
    private static int intervalsTime = 1000;

    /**
     * Used only on the PluginLauncher path.
     */
    public final static int START_VIDEO_PLUGIN_ACTIVITY_REQUEST_CODE = 1500;

    /**
     * Returns null only for a null type. A leading "." in actionName means a relative name, so the
     * plugin package is put in front: "com.ixrovo.videorecord" +
     * ".videorecorder.VideoRecordActivity" becomes
     * "com.ixrovo.videorecord.videorecorder.VideoRecordActivity".
     */
    public static VideoIntentWrapper getIntentWrapper(VideoActivityType activityType, Map<String, Object> params, int intentFlags, int from) {
        if (activityType == null)
            return null;
        VideoIntentWrapper wrapper = new VideoIntentWrapper();
        wrapper.setFrom(from);
        wrapper.setExtras(params);
        wrapper.setIntentFlags(intentFlags);
        // With an empty actionName no plugin class is set, though the plugin package still is.
        if (!TextUtils.isEmpty(activityType.actionName)) {
            String className;
            if (activityType.actionName.startsWith(".") &&
                    activityType.apkPluginInfo != null && !TextUtils.isEmpty(activityType.apkPluginInfo.packageName)) {
                className = activityType.apkPluginInfo.packageName + activityType.actionName;
            } else {
                className = activityType.actionName;
            }

            wrapper.setPluginClass(className);
        }
        if (activityType.apkPluginInfo != null) {
            wrapper.setPluginPackage(activityType.apkPluginInfo.packageName);
        }
        return wrapper;
    }

    public static void gotoActivity(
            @NonNull VideoActivityType activityType,
            @NonNull Context context,
            @NonNull VideoEntryParam param) {
        try {
            // Unless BuildConfigUtil.isPajkDoc() is true, only PhoneLive and MediaPlay pass; any
            // other type is logged and dropped.
            if (!BuildConfigUtil.isPajkDoc() && (activityType != VideoActivityType.PhoneLive && activityType != VideoActivityType.MediaPlay)) {
                Logger.log("app not support this activity, type:" + activityType.actionName);
                return;
            }
            Map<String, Object> entryParamMap = param.toMapParam();
            int intentFLags = param.toFlags(context);
            // The map and flags above are built even when this check then drops the call.
            boolean isDoubleClick = isDoubleClick();
            if (isDoubleClick) return;

            if (!VideoLauncherConfig.getInstance().getPluginMode()) {
                VideoIntentWrapper intentWrapper = getIntentWrapper(activityType, entryParamMap, intentFLags, 0);
                if (intentWrapper != null) {
                    Intent intent = intentWrapper.getIntent(context);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context such as an Application.
                    if (!(context instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (VideoPluginConstants.useDebugApk) {
                // The debug path loads the apk named by apkFile and passes actionName as stored,
                // without the package prefixing done in getIntentWrapper.
                PluginNavigator.startPluginApk(context, activityType.apkPluginInfo.apkFile, activityType.apkPluginInfo.packageName, activityType.actionName, entryParamMap, intentFLags);
            } else {
                PluginLauncher.startPluginActivity(context, activityType.apkPluginInfo.pluginId, activityType.actionName, entryParamMap, START_VIDEO_PLUGIN_ACTIVITY_REQUEST_CODE, intentFLags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理快速点击
     *
     * @return 是否为快速点击
     */
    public static boolean isDoubleClick() {
        long timer = System.currentTimeMillis();
        // Returns true without updating lastClickTime, so the window runs from the last accepted
        // tap: taps at 0, 400 and 1200 ms give false, true, false. A clock that moved backwards
        // (difference of zero or less) counts as a fresh tap.
        if (timer - lastClickTime > 0 && (timer - lastClickTime) < intervalsTime) {
            return true;
        }
        lastClickTime = timer;
        return false;
    }
}
