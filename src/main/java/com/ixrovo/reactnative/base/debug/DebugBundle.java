package com.ixrovo.reactnative.base.debug;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.reactnative.download.PluginTaskStore;
import com.ixrovo.reactnative.model.RnSchemeModel;

import org.json.JSONException;

import java.io.File;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * Local debug bundles: on a debuggable build, a zip named {@code <pluginid>.zip} in the folder
 * {@code rn_debug} of the app's external files (pushed there with adb) replaces that plugin's
 * bundles the next time one of its pages is opened.
 */
public final class DebugBundle {

    private static final String DIR = "rn_debug";

    private DebugBundle() {
    }

    /** The debug zip for the plugin the RN scheme content names, or null. */
    public static String find(Context context, String contentUrl) {
        if (context == null || !CrossingBridgeNotifier.preferSdBundle(context)) {
            return null;
        }
        try {
            RnSchemeModel model = RnSchemeModel.deserialize(contentUrl);
            File dir = context.getExternalFilesDir(DIR);
            if (model == null || TextUtils.isEmpty(model.pluginid) || dir == null) {
                return null;
            }
            File zip = new File(dir, model.pluginid + ".zip");
            return zip.isFile() ? zip.getAbsolutePath() : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Installs a zip found by {@link #find} as its plugin's bundles. */
    public static boolean load(Context context, String zipPath) {
        File zip = new File(zipPath);
        String name = zip.getName();
        String pluginId = name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
        CrossingBridgeNotifier.log("DebugBundle load " + pluginId + " from " + zipPath);
        return PluginTaskStore.installLocal(context, pluginId, zip);
    }
}
