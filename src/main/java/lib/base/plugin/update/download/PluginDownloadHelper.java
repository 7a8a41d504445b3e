package lib.base.plugin.update.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Where each plugin's download stands: its download id, its file, and the version installed.
 */
public class PluginDownloadHelper {
    private static final String PREFS = "plugin_download";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The system download id of the plugin's latest download, or -1. */
    public static long getDownloadId(Context context, String pluginId) {
        return prefs(context).getLong(pluginId + ".downloadId", -1L);
    }

    public static void saveDownloadId(Context context, String pluginId, long id) {
        prefs(context).edit().putLong(pluginId + ".downloadId", id).apply();
    }

    public static String getInstalledVersion(Context context, String pluginId) {
        return prefs(context).getString(pluginId + ".version", "");
    }

    public static void saveInstalled(Context context, String pluginId, String version, String path) {
        prefs(context).edit().putString(pluginId + ".version", version)
                .putString(pluginId + ".path", path).apply();
    }

    /** The plugin's package file in the app's external files ("plugins/<id>.apk"). */
    public static File pluginFile(Context context, String pluginId) {
        File dir = context.getExternalFilesDir("plugins");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "plugins");
        }
        dir.mkdirs();
        return new File(dir, pluginId + ".apk");
    }
}
