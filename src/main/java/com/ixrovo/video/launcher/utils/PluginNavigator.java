/*
 * Launches an activity inside a plugin APK held on external storage. startPluginApk resolves the
 * file path and has copyVerifiedPlugin copy it into app-private storage, where the copy is
 * rejected unless its signatures equal the host app's. It then loads the copy through
 * DLPluginManager and builds a DLIntent whose action comes from getFullActionName and whose extras
 * come from the caller's map. Every failure along the way is logged and swallowed, so callers get
 * no signal that nothing was started.
 */
package com.ixrovo.video.launcher.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;

import framework.internal.logging.base.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * description:
 * 1.启动插件-within Activity.
 */

public class PluginNavigator {
    public static final String TAG = "PluginNavigator";

    /**
     * An action starting with a dot is taken as relative to the package: package com.a.b with
     * .Main gives com.a.b.Main. With an empty package the dotted name is returned as is, and an
     * empty action gives an empty string.
     */
    public static String getFullActionName(String packageName, String actionName) {
        String fullActionName = "";
        if (TextUtils.isEmpty(actionName)) {
            fullActionName = "";
        } else if (actionName.startsWith(".") && !TextUtils.isEmpty(packageName)) {
            fullActionName = packageName + actionName;
        } else {
            fullActionName = actionName;
        }
        return fullActionName;
    }

    /**
     * 直接启动插件Activity
     *
     * @param context
     * @param patchName   插件名
     * @param packageName 插件包名
     * @param actionName  启动插件的actionName
     * @param extras      启动插件需要携带的参数
     * @param flags
     */
    public static void startPluginApk(Context context,
                                      @NonNull String patchName,
                                      @NonNull String packageName,
                                      @NonNull String actionName,
                                      Map<String, ?> extras,
                                      int flags) {
        Logger.log("tracer", "startPluginApk---->>");
        Logger.log("tracer", "packageName:" + packageName + " ," + "actionName:" + actionName);
        // The storage root is joined by plain concatenation with no separator added, so patchName
        // must begin with a slash, for example /plugins/p.apk.
        patchName = Environment.getExternalStorageDirectory() + patchName;

        if (!TextUtils.isEmpty(patchName)) {
            patchName = patchName.trim();
            File patch = new File(patchName);
            if (patch.exists()) {
                Logger.d(TAG, "startPluginApk()--->patchName=" + patchName);
                try {
                    // Only the verified private copy is loaded, never the external file; a
                    // signature mismatch throws SecurityException here, the catch below only logs
                    // it, and no activity starts.
                    DLPluginManager.getInstance(context).loadApk(copyVerifiedPlugin(context, patch).getPath());
                    DLIntent intent = new DLIntent(packageName, getFullActionName
                            (packageName, actionName));

                    // FLAG限制
                    if (flags > 0) {
                        // Flags of zero or below skip setFlags, so the DLIntent keeps whatever
                        // flags it was built with.
                        intent.setFlags(flags);
                    }

                    // 参数赋值
                    int extrasSize;

                    extrasSize = null == extras ? 0 : extras.size();
                    if (extrasSize > 0) {
                        // Only String, String[], Boolean, Long, Enum and Integer values are
                        // copied; any other type, such as a Double or a nested map, is dropped
                        // without a log.
                        for (Map.Entry<String, ?> entry : extras.entrySet()) {
                            Object object = entry.getValue();
                            if (object instanceof String) {
                                intent.putExtra(entry.getKey(), (String) object);
                            } else if (object instanceof String[]) {
                                intent.putExtra(entry.getKey(), (String[]) object);
                            } else if (object instanceof Boolean) {
                                intent.putExtra(entry.getKey(), (Boolean) object);
                            } else if (object instanceof Long) {
                                intent.putExtra(entry.getKey(), ((Long) object).longValue());
                            } else if (object instanceof Enum) {
                                intent.putExtra(entry.getKey(), (Enum<?>) object);
                            } else if (object instanceof Integer) {
                                intent.putExtra(entry.getKey(), (int) (Integer) object);
                            }
                        }
                    }

                    DLPluginManager.getInstance(context).startPluginActivity(context, intent);
                } catch (Exception e) {
                    Logger.d("APK", "e.msg=" + e.getMessage());
                }
            } else {
                Logger.log(TAG, patchName + " file not exists!");
            }
        } else {
            Logger.log(TAG, patchName + " is empty!");
        }
    }

    /**
     * Copies the plugin into the app's private plugins directory under the same file name, then
     * compares its signing certificates with the host package's. It returns the copy only on a
     * match; otherwise it deletes the copy and throws SecurityException.
     */
    private static File copyVerifiedPlugin(Context context, File patch) throws Exception {
        File copy = new File(context.getDir("plugins", Context.MODE_PRIVATE), patch.getName());
        // The copy is made read-only below, so an earlier copy left under the same name is removed
        // first; otherwise it could not be opened for writing.
        copy.delete();
        try (InputStream in = new FileInputStream(patch); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        // Marking the copy read-only before its signatures are read keeps ordinary file writes
        // from changing it between the check and loadApk.
        copy.setReadOnly();
        PackageManager pm = context.getPackageManager();
        PackageInfo plugin = pm.getPackageArchiveInfo(copy.getPath(), PackageManager.GET_SIGNATURES);
        PackageInfo host = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Arrays.equals needs the same number of signatures in the same order, each equal by
        // content; an archive PackageManager cannot parse, or one with no signatures, also fails.
        if (plugin == null || plugin.signatures == null || plugin.signatures.length == 0
                || !Arrays.equals(plugin.signatures, host.signatures)) {
            copy.delete();
            throw new SecurityException("plugin signature does not match host: " + patch.getPath());
        }
        return copy;
    }
}
