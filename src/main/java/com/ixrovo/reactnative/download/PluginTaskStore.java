package com.ixrovo.reactnative.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * Where the downloaded RN plugins stand: per plugin its split flag, the folder of its SD bundles,
 * the SD bundle version and the version of the bundle packed in assets. The download root and the
 * update server are set by {@link #startDownload}.
 */
public class PluginTaskStore {
    private static final String PREFS = "rn_plugin_task_store";
    private static final String KEY_ROOT = "root_path";
    private static final String KEY_SERVER = "update_server";
    private static final PluginTaskStore INSTANCE = new PluginTaskStore();

    private volatile boolean mLocalDataInit;

    public static PluginTaskStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The split flag of the plugin ("0" one bundle, "1" one bundle per page); empty when unknown. */
    public static String getPluginPath(Context context, String pluginId) {
        return prefs(context).getString(pluginId + ".partial", "");
    }

    public static String getRootPath(Context context, String pluginId) {
        return getPluginPath(context, pluginId);
    }

    /** The folder of the plugin's SD bundles, ending with a separator. */
    public static String getNativeTemplatePath(Context context, String pluginId) {
        String root = prefs(context).getString(KEY_ROOT, "");
        if (TextUtils.isEmpty(root)) {
            root = new File(context.getFilesDir(), "rn").getAbsolutePath();
        }
        return root + File.separator + pluginId + File.separator;
    }

    public static String getBundlePath(Context context, String pluginId) {
        return getNativeTemplatePath(context, pluginId);
    }

    /** The version of the SD bundles; "-1" when none was unpacked. */
    public static String getVersion(Context context, String pluginId) {
        return prefs(context).getString(pluginId + ".version", "-1");
    }

    public static String getBundleVersion(Context context, String pluginId) {
        return getVersion(context, pluginId);
    }

    /** The version of the bundles packed in assets; empty when unknown. */
    public static String getVersionCode(Context context, String pluginId) {
        return prefs(context).getString(pluginId + ".assetsVersion", "");
    }

    public static String getBundleAssetName(Context context, String pluginId) {
        return getVersionCode(context, pluginId);
    }

    public static String getBundleName(Context context, String pluginId) {
        return getVersionCode(context, pluginId);
    }

    public boolean isLocalDataInit() {
        return mLocalDataInit;
    }

    /**
     * Keeps the download root and the update server, then starts the download of every plugin.
     */
    public void startDownload(Context context, String rootPath, String updateServer) {
        prefs(context).edit()
                .putString(KEY_ROOT, new File(rootPath, "rn").getAbsolutePath())
                .putString(KEY_SERVER, updateServer)
                .apply();
        mLocalDataInit = true;
        CrossingBridgeNotifier.log("PluginTaskStore startDownload root:" + rootPath + " ,server:" + updateServer);
        Intent intent = new Intent();
        intent.setClassName(context, "com.ixrovo.reactnative.download.DLPluginDownloadService");
        context.startService(intent);
    }
}
