/*
 * Builds an explicit intent for an activity class inside the host app's own package, tags it with
 * the plugin id under "plugin_id", adds the caller's flags and starts it. The two public entry
 * points differ only in how parameter values become extras. Starting goes through start, which
 * asks for a result when the context is an Activity and otherwise starts plainly; launch failures
 * are logged, not thrown.
 */
package lib.base.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens a plugin's screen by its activity class name, with the parameters as extras.
 */
public class PluginRouter {

    public static void openPlugin(Context context, String pluginId, String activityName,
                                  Map<String, String> params, int requestCode, int flags) {
        // Extras from params are put after "plugin_id", so a params key named "plugin_id" replaces
        // the plugin id.
        Intent intent = intent(context, pluginId, activityName, flags);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        start(context, intent, requestCode);
    }

    public static void openPluginWithObjects(Context context, String pluginId, String activityName,
                                             Map<String, Object> params, int requestCode, int flags) {
        Intent intent = intent(context, pluginId, activityName, flags);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                // Serializable values, which include String and boxed numbers, keep their type;
                // other non-null objects go as their toString text, and null values are skipped.
                if (v instanceof Serializable) {
                    intent.putExtra(e.getKey(), (Serializable) v);
                } else if (v != null) {
                    intent.putExtra(e.getKey(), v.toString());
                }
            }
        }
        start(context, intent, requestCode);
    }

    private static Intent intent(Context context, String pluginId, String activityName, int flags) {
        Intent intent = new Intent();
        // The package is always the caller's, so activityName must name an activity class in this
        // app.
        intent.setClassName(context.getPackageName(), activityName);
        intent.putExtra("plugin_id", pluginId);
        intent.addFlags(flags);
        return intent;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        // Only an Activity has startActivityForResult, so requestCode is dropped for any other
        // context.
        if (!(context instanceof Activity)) {
            start(context, intent);
            return;
        }
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            PluginLogger.log("openPlugin failed " + e);
        }
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            PluginLogger.log("openPlugin failed " + e);
        }
    }
}
