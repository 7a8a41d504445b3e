/*
 * Static helpers the React Native layer calls into native code: logging, JSON and map conversion,
 * app and plugin lookups, debug-server addresses, and page or broadcast dispatch. Every log line
 * goes to logcat under one tag. The only state the class writes itself is the debug preferences
 * file. Most methods treat a null context or an empty id as a no-op, or return an empty or false
 * result instead of throwing.
 */
package framework.infra.platform.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.reactnative.base.debug.RnDebugInfo;
import com.ixrovo.reactnative.base.router.RnSchemeRouter;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.ixrovo.reactnative.model.PlugModuleInfo;
import com.ixrovo.reactnative.model.RnSchemeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers the React Native layer shares with native code: logging, bundle/JSON conversion,
 * page opening, plugin and debug lookups, and notifications sent across to native listeners.
 */
public class CrossingBridgeNotifier {

    /**
     * The single logcat tag used by every log line in this class.
     */
    private static final String TAG = "CrossingBridge";
    /**
     * Preferences file mapping plugin ids to debug server addresses; addDebugInfo writes it and
     * getDebugIp reads it.
     */
    private static final String DEBUG_PREFS = "rn_debug_info";

    // ---- logging ----

    public static void log(String msg) {
        // String.valueOf logs a null message as the text null instead of passing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg, boolean isError) {
        if (isError) {
            Log.e(TAG, String.valueOf(msg));
        } else {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Writes to logcat at info level, the same as log(String).
     */
    public static void log2File(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void report(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void trace(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    // ---- conversion ----

    public static float dipToPx(Context context, double dip) {
        // Example: 16 dip at density 2.0 gives 32.0 px; the result is not rounded.
        return (float) (dip * context.getResources().getDisplayMetrics().density);
    }

    /** JSON object text to a Bundle of string values; nested values keep their JSON text. */
    public static Bundle toBundle(String json) {
        Bundle bundle = new Bundle();
        // Null or empty text gives an empty Bundle, never null.
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores numbers and nested objects as text. For example,
                // {"a":1,"b":{"c":true}} gives a as 1 and b as {"c":true}, both strings.
                bundle.putString(key, object.optString(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, "toBundle: " + e);
        }
        return bundle;
    }

    public static Bundle jsonToBundle(String json) {
        return toBundle(json);
    }

    /** JSON object text to a Bundle that keeps each value's type; nested objects become Bundles. */
    public static Bundle jsonToTypedBundle(String json) {
        // Null, empty and malformed text all produce an empty Bundle.
        if (TextUtils.isEmpty(json)) {
            return new Bundle();
        }
        try {
            return typedBundle(new JSONObject(json));
        } catch (JSONException e) {
            Log.w(TAG, "jsonToTypedBundle: " + e);
            return new Bundle();
        }
    }

    private static Bundle typedBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            // Integer and Long are tested before the general Number, so whole numbers keep their
            // type and only the rest become doubles. For example, {"n":5,"x":1.5} gives int 5 and
            // double 1.5.
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                // Recursion turns each nested object into a child Bundle; arrays fall through to
                // the last branch and are stored as JSON text.
                bundle.putBundle(key, typedBundle((JSONObject) value));
            } else if (value == null || value == JSONObject.NULL) {
                bundle.putString(key, null);
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    public static JSONObject toJsonObject(ReadableMap map) {
        if (map == null) {
            return new JSONObject();
        }
        // toHashMap turns the React Native map into plain Java maps, lists and values for the
        // JSONObject constructor.
        return new JSONObject(map.toHashMap());
    }

    public static HashMap<String, String> toStringMap(ReadableMap map) {
        HashMap<String, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<String, Object> entry : map.toHashMap().entrySet()) {
            Object value = entry.getValue();
            // Values are flattened with String.valueOf, so a JS number read as a double, such as
            // 2, becomes 2.0. Null values stay null.
            result.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return result;
    }

    /** The id after "callBackId=" in a callback url or result text, up to the next '&'. */
    public static String parseCallBackId(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        String key = "callBackId=";
        int start = result.indexOf(key);
        if (start < 0) {
            return "";
        }
        // Moves past the key so that only the value is cut out.
        start += key.length();
        int end = result.indexOf('&', start);
        return end < 0 ? result.substring(start) : result.substring(start, end);
    }

    // ---- app, files, plugins ----

    public static String getAppVersion(Context context) {
        try {
            // Flag 0 requests no extra package data; only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            Log.w(TAG, "getAppVersion: " + e);
            return "";
        }
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Debuggable builds take a present SD bundle over the assets one without a version check. */
    public static boolean preferSdBundle(Context context) {
        // Reads the FLAG_DEBUGGABLE bit of the installed app, so the answer follows how the build
        // was made.
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A plugin is present when its bundles are packed in the app's assets under its id. */
    public static boolean isPluginExist(Context context, String pluginId) {
        if (context == null || TextUtils.isEmpty(pluginId)) {
            return false;
        }
        try {
            // Lists the asset entries under the folder named by the plugin id; an empty or missing
            // folder means nothing is packed.
            String[] files = context.getAssets().list(pluginId);
            return files != null && files.length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** A plugin can be opened: packed in assets, or downloaded (an SD version is recorded). */
    public static boolean isPluginInstalled(Context context, String pluginId) {
        // The assets check runs first. Failing that, any recorded version other than "-1" counts
        // as a download.
        return isPluginExist(context, pluginId) || (context != null && !TextUtils.isEmpty(pluginId)
                && !"-1".equals(PluginTaskStore.getVersion(context, pluginId)));
    }

    /** Whether an update response (a JSON array of plugin entries) names the plugin. */
    public static boolean containsPlugin(String pluginId, String content) {
        if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Both key spellings, pluginid and pluginId, are accepted; array items that are
                // not objects are skipped.
                if (item != null && (pluginId.equals(item.optString("pluginid"))
                        || pluginId.equals(item.optString("pluginId")))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // Text that is not a JSON array is logged and treated as not naming the plugin.
            Log.w(TAG, "containsPlugin: " + e);
        }
        return false;
    }

    /**
     * Holder returned by getPluginConfig; pluginVersion is the stored text, not parsed.
     */
    public static class PluginConfig {
        public String pluginId;
        public String pluginVersion;
    }

    /**
     * Config of a plugin that can be opened (see isPluginInstalled); null when it is absent. The
     * version is the downloaded one, else the one packed in assets.
     */
    public static PluginConfig getPluginConfig(String pluginId) {
        Context context = BSBaseApplication.getAppContext();
        if (!isPluginInstalled(context, pluginId)) {
            return null;
        }
        PluginConfig config = new PluginConfig();
        config.pluginId = pluginId;
        String version = PluginTaskStore.getVersion(context, pluginId);
        // A recorded download version such as 2.1.0 is used as is; when the recorded value is
        // "-1", PluginTaskStore.getVersionCode supplies it instead.
        config.pluginVersion = "-1".equals(version) ? PluginTaskStore.getVersionCode(context, pluginId) : version;
        return config;
    }

    // ---- debug ----

    /** Keeps a plugin's debug server address; a disabled entry clears it. */
    public static void addDebugInfo(Context context, RnDebugInfo info) {
        if (context == null || info == null || TextUtils.isEmpty(info.getPluginId())) {
            return;
        }
        // Keys are plugin ids and values are the debug address, so each plugin keeps at most one
        // address and a later call replaces it.
        SharedPreferences.Editor editor = context.getSharedPreferences(DEBUG_PREFS, Context.MODE_PRIVATE).edit();
        if (info.isEnable()) {
            editor.putString(info.getPluginId(), info.getIp());
        } else {
            editor.remove(info.getPluginId());
        }
        // apply writes to disk in the background, but the new value is readable through getDebugIp
        // at once.
        editor.apply();
    }

    public static String getDebugIp(Context context, String pluginId) {
        if (context == null || TextUtils.isEmpty(pluginId)) {
            return "";
        }
        // An unknown plugin gives an empty string, the same as bad input.
        return context.getSharedPreferences(DEBUG_PREFS, Context.MODE_PRIVATE).getString(pluginId, "");
    }

    // ---- pages and notifications ----

    public static void startIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openScheme(Context context, RnSchemeModel model) {
        if (context == null || model == null) {
            return;
        }
        // dispatch returns false when no page matches; that case is only logged, with nothing
        // shown to the user.
        if (!RnSchemeRouter.dispatch(context, model)) {
            Log.w(TAG, "openScheme: no page for plugin " + model.pluginid + "/" + model.moduleid
                    + "/" + model.componentname);
        }
    }

    /** Opens the RN page described by the JSON text of a scheme model. */
    public static void openRNPage(Context context, String modelJson) {
        try {
            openScheme(context, RnSchemeModel.deserialize(modelJson));
        } catch (JSONException e) {
            Log.w(TAG, "openRNPage: " + e);
        }
    }

    public static void notifyError(Activity activity, PlugModuleInfo info, String msg) {
        Log.e(TAG, "RN page error " + (info == null ? "" : info.getPluginId()) + ": " + msg);
        // The toast needs both an activity and a message; otherwise the error is only logged.
        if (activity != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Broadcasts a named notification with its payload to the app's own receivers. */
    public static void sendNotification(Context context, String name, Bundle payload) {
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        Intent intent = new Intent(name);
        // Naming this app's package delivers the broadcast only to receivers inside the app.
        intent.setPackage(context.getPackageName());
        if (payload != null) {
            // The payload's keys become top-level intent extras, not a single nested bundle.
            intent.putExtras(payload);
        }
        context.sendBroadcast(intent);
    }
}
