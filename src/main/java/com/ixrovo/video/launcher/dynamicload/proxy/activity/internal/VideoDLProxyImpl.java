package com.ixrovo.video.launcher.dynamicload.proxy.activity.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.IVideoPluginable;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.VideoDLPluginImpl;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.VideoPluginImpl;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

/**
 * Launches the plugin activity named in a proxy activity's intent: loads the class (from its
 * plugin package, or the host when none is loaded), gives it a DL plugin in FROM_EXTERNAL mode,
 * attaches it to the proxy both ways and calls its onCreate with "extra.from". Until then, and
 * for host classes, assets, resources and theme are null so the proxy uses its own.
 */
public class VideoDLProxyImpl {
    private static final String TAG = "VideoDLProxyImpl";

    private final Activity mProxyActivity;
    private DLPluginPackage mPluginPackage;
    private Resources.Theme mTheme;

    public VideoDLProxyImpl(Activity activity) {
        mProxyActivity = activity;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Intent intent) {
        if (intent == null) {
            return;
        }
        String className = intent.getStringExtra(DLPluginManager.EXTRA_CLASS);
        String packageName = intent.getStringExtra(DLPluginManager.EXTRA_PACKAGE);
        if (TextUtils.isEmpty(className)) {
            Log.e(TAG, "no plugin class in intent");
            return;
        }
        DLPluginManager pluginManager = DLPluginManager.getInstance(mProxyActivity);
        mPluginPackage = pluginManager.getPackage(packageName);
        if (mPluginPackage != null && mPluginPackage.resources != null) {
            mTheme = mPluginPackage.resources.newTheme();
            mTheme.setTo(mProxyActivity.getTheme());
        }
        try {
            Class<?> cls = getClassLoader().loadClass(className);
            IVideoPluginable<Activity> remote = (IVideoPluginable<Activity>) cls.newInstance();
            VideoDLPluginImpl<Activity> plugin = new VideoDLPluginImpl<>();
            plugin.setFrom(VideoPluginImpl.FROM_EXTERNAL);
            remote.setPlugin(plugin);
            remote.attach(mProxyActivity, mPluginPackage);
            ((VideoDLAttachable<Activity>) mProxyActivity).attach(remote, pluginManager);

            Bundle bundle = new Bundle();
            bundle.putInt("extra.from", VideoPluginImpl.FROM_EXTERNAL);
            remote.onCreate(bundle);
        } catch (Exception e) {
            Log.e(TAG, "launch plugin " + className + " failed", e);
        }
    }

    public AssetManager getAssets() {
        return mPluginPackage != null ? mPluginPackage.assetManager : null;
    }

    /**
     * Never calls back into the proxy activity, whose getClassLoader delegates here.
     */
    public ClassLoader getClassLoader() {
        if (mPluginPackage != null && mPluginPackage.classLoader != null) {
            return mPluginPackage.classLoader;
        }
        return VideoDLProxyImpl.class.getClassLoader();
    }

    public Resources getResources() {
        return mPluginPackage != null ? mPluginPackage.resources : null;
    }

    public Resources.Theme getTheme() {
        return mTheme;
    }
}
