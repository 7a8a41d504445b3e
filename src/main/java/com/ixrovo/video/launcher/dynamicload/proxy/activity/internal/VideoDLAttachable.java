package com.ixrovo.video.launcher.dynamicload.proxy.activity.internal;

import android.app.Activity;

import com.ixrovo.video.launcher.dynamicload.plugin.activity.internal.IVideoPluginable;
import com.ryg.dynamicload.internal.DLPluginManager;

/**
 * A proxy activity that a plugin activity is attached to; the proxy then drives the plugin's
 * lifecycle.
 */
public interface VideoDLAttachable<T extends Activity> {
    void attach(IVideoPluginable<T> proxy, DLPluginManager pluginManager);
}
