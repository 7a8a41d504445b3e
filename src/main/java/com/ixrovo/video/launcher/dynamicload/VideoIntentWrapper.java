/*
 * Collects the parts of a launch request (action, target class, plugin package, flags and typed
 * extras) and builds either a plugin DLIntent or a plain Intent from them on demand. Setters and
 * constructors only store values. getIntent reads mFrom to pick the builder, and both builders
 * copy extras through the same type dispatch. Each getIntent call builds a fresh intent from the
 * current state, so one wrapper can produce several intents.
 */
package com.ixrovo.video.launcher.dynamicload;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ryg.dynamicload.internal.DLIntent;

import framework.internal.logging.base.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：Intent封装，可以自动判断插件方式的Intent/传统的Intent
 */

public class VideoIntentWrapper {
    /**
     * Launch mode read by getIntent: 1 builds a plugin DLIntent, and every other value, including
     * the default 0, builds a normal Intent.
     */
    private int mFrom = 0;
    private String mPluginClass;
    private String mPluginPackage;
    private String mActionName;
    /**
     * Extras accumulate across calls; values are stored as given and turned into typed intent
     * extras only when an intent is built.
     */
    private Map<String, Object> mExtras = new HashMap<>();
    /**
     * -1 marks flags as unset, so both builders skip setFlags and keep the intent's default flags.
     */
    private int mIntentFlags = -1;

    public VideoIntentWrapper() {

    }

    /**
     * Builds the plugin-mode intent. Plugin class and package are passed through even when null or
     * empty, unlike getNormalIntent, which skips an empty class and never uses the package.
     */
    private DLIntent getDLIntent() {
        DLIntent dlIntent = new DLIntent();
        // The action is set only when non-empty; otherwise the intent has no action.
        if (!TextUtils.isEmpty(mActionName)) {
            dlIntent.setAction(mActionName);
        }
        dlIntent.setPluginClass(mPluginClass);
        dlIntent.setPluginPackage(mPluginPackage);
        if (mIntentFlags != -1) {
            dlIntent.setFlags(mIntentFlags);
        }
        if (mExtras != null && !mExtras.isEmpty()) {
            for (Map.Entry<String, Object> item : mExtras.entrySet()) {
                Object value = item.getValue();
                // Branch order matters: String, Boolean, Long, Enum and the other boxed types are
                // all Serializable, so they are tested before the Serializable branch to reach
                // their typed putExtra overloads. For example, a stored Long 5 goes in through the
                // long overload rather than as a Serializable.
                if (value instanceof String) {
                    dlIntent.putExtra(item.getKey(), (String) value);
                } else if (value instanceof String[]) {
                    dlIntent.putExtra(item.getKey(), (String[]) value);
                } else if (value instanceof Boolean) {
                    dlIntent.putExtra(item.getKey(), ((Boolean) value).booleanValue());
                } else if (value instanceof Long) {
                    dlIntent.putExtra(item.getKey(), ((Long) value).longValue());
                } else if (value instanceof Enum) {
                    dlIntent.putExtra(item.getKey(), (Enum<?>) value);
                } else if (value instanceof Integer) {
                    dlIntent.putExtra(item.getKey(), ((Integer) value).intValue());
                } else if (value instanceof Double) {
                    dlIntent.putExtra(item.getKey(), ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    dlIntent.putExtra(item.getKey(), ((Float) value).floatValue());
                } else if (value instanceof Serializable) {
                    // Catch-all for other Serializable values, such as int[] or a boxed Short. An
                    // object that is both Serializable and Parcelable lands here, not in the
                    // Parcelable branch.
                    dlIntent.putExtra(item.getKey(), (Serializable) value);
                } else if (value instanceof Parcelable) {
                    dlIntent.putExtra(item.getKey(), (Parcelable) value);
                } else {
                    // Values matching no branch, including null entries added through
                    // setExtras(Map), are logged and dropped without failing the build.
                    Logger.log("VideoIntentWrapper getIntent unknown type of "
                            + item.getKey() + ":" + value);
                }
            }
        }
        return dlIntent;
    }

    /**
     * Builds the conventional intent, which never uses the plugin package. Without a context or a
     * non-empty class name, no component is set and the intent carries only action, flags and
     * extras.
     */
    private Intent getNormalIntent(Context ctx) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(mActionName)) {
            intent.setAction(mActionName);
        }
        if (ctx != null && !TextUtils.isEmpty(mPluginClass)) {
            intent.setClassName(ctx, mPluginClass);
        }
        if (mIntentFlags != -1) {
            intent.setFlags(mIntentFlags);
        }
        if (mExtras != null && !mExtras.isEmpty()) {
            for (Map.Entry<String, Object> item : mExtras.entrySet()) {
                Object value = item.getValue();
                // Same dispatch and branch order as getDLIntent, so both modes add the same typed
                // extras for the same stored values.
                if (value instanceof String) {
                    intent.putExtra(item.getKey(), (String) value);
                } else if (value instanceof String[]) {
                    intent.putExtra(item.getKey(), (String[]) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(item.getKey(), ((Boolean) value).booleanValue());
                } else if (value instanceof Long) {
                    intent.putExtra(item.getKey(), ((Long) value).longValue());
                } else if (value instanceof Enum) {
                    intent.putExtra(item.getKey(), (Enum<?>) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(item.getKey(), ((Integer) value).intValue());
                } else if (value instanceof Double) {
                    intent.putExtra(item.getKey(), ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    intent.putExtra(item.getKey(), ((Float) value).floatValue());
                } else if (value instanceof Serializable) {
                    intent.putExtra(item.getKey(), (Serializable) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(item.getKey(), (Parcelable) value);
                } else {
                    Logger.log("VideoIntentWrapper getIntent unknown type of "
                            + item.getKey() + ":" + value);
                }
            }
        }
        return intent;
    }

    /**
     * Picks the builder from mFrom; the context is used only on the normal path, so a null context
     * has no effect in plugin mode.
     */
    public Intent getIntent(Context context) {
        // 1: launched as a dynamically loaded plugin
        if (mFrom == 1) {
            return getDLIntent();
        }
        return getNormalIntent(context);
    }

    public String getPluginClass() {
        return mPluginClass;
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public void setActionName(String action) {
        mActionName = action;
    }

    /**
     * Merges into the existing extras instead of replacing them, and keys in the argument
     * overwrite equal keys. A null or empty map changes nothing. Unlike setExtras(String, Object),
     * null values here are stored, not removed.
     */
    public void setExtras(Map<String, Object> extras) {
        if (extras != null && !extras.isEmpty()) {
            mExtras.putAll(extras);
        }
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setIntentFlags(int flags) {
        mIntentFlags = flags;
    }

    public void setPluginClass(String pluginClass) {
        mPluginClass = pluginClass;
    }

    /**
     * A null class is ignored and the previous name stays, whereas the String overload overwrites
     * it with null.
     */
    public void setPluginClass(Class<?> clz) {
        if (clz != null) {
            mPluginClass = clz.getName();
        }
    }

    public void setPluginPackage(String pluginPackage) {
        mPluginPackage = pluginPackage;
    }

    /**
     * A null or empty key is ignored, and a null value removes the key. For example, setting id to
     * null after id=7 leaves no id extra.
     */
    public void setExtras(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            if (value != null) {
                mExtras.put(key, value);
            } else {
                mExtras.remove(key);
            }
        }
    }

    /**
     * Leaves the class unset, so until it is set the normal intent gets no component.
     */
    public VideoIntentWrapper(String pluginPackage) {
        mPluginPackage = pluginPackage;
    }

    public VideoIntentWrapper(String pluginPackage, String pluginClass) {
        mPluginPackage = pluginPackage;
        mPluginClass = pluginClass;
    }

    /**
     * Stores the fully qualified name from getName; a null class leaves the class name null.
     */
    public VideoIntentWrapper(String pluginPackage, Class<?> pluginClass) {
        mPluginPackage = pluginPackage;
        if (pluginClass != null) {
            mPluginClass = pluginClass.getName();
        }
    }
}
