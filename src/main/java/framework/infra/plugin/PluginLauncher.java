/*
 * Starts an activity by class name, after checking that the context's class loader can find the
 * class, and copies the params map into intent extras according to each value's type. With an
 * Activity context the start goes through startActivityForResult, so requestCode comes back to
 * that activity's onActivityResult. With any other context the intent gets FLAG_ACTIVITY_NEW_TASK
 * and no result is returned. The method returns false for a null context, a null action name or a
 * class that cannot be found, and true once the start call has been made.
 */
package framework.infra.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts an activity of a plugin. The plugins' classes are built into this app, so the activity
 * named by actionName is started directly (the plugin page then runs as a normal activity); the
 * plugin id only names the plugin in the log. Returns false when the class is not in the app.
 */
public class PluginLauncher {
    private static final String TAG = "PluginLauncher";

    public static boolean startPluginActivity(Context context, String pluginId, String actionName,
                                              Map<String, Object> params, int requestCode, int flags) {
        if (context == null || actionName == null) {
            return false;
        }
        try {
            // The false argument loads the class without running its static initializers, so only
            // its presence is checked.
            Class.forName(actionName, false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "plugin " + pluginId + " has no activity " + actionName);
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, actionName);
        // Only a positive value replaces the intent's flags; zero and negative values leave them
        // untouched.
        if (flags > 0) {
            intent.setFlags(flags);
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // The order of these checks matters. String and the boxed numbers are also
                // Serializable, so they must be tested before the Serializable branch to be stored
                // as typed extras. Null values and values of any other type are dropped without
                // notice.
                if (value instanceof String) {
                    intent.putExtra(entry.getKey(), (String) value);
                } else if (value instanceof String[]) {
                    intent.putExtra(entry.getKey(), (String[]) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(entry.getKey(), ((Boolean) value).booleanValue());
                } else if (value instanceof Long) {
                    intent.putExtra(entry.getKey(), ((Long) value).longValue());
                } else if (value instanceof Integer) {
                    intent.putExtra(entry.getKey(), ((Integer) value).intValue());
                } else if (value instanceof Double) {
                    intent.putExtra(entry.getKey(), ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    intent.putExtra(entry.getKey(), ((Float) value).floatValue());
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(entry.getKey(), (Parcelable) value);
                }
            }
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A context that is not an activity has no task to start into, so NEW_TASK is required
            // here. addFlags keeps any flags that were set above.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
