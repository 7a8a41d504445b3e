/*
 * Turns a proxy service's start intent into a running plugin service: init reads the class and
 * package extras, picks a class loader, instantiates the class and links it with the proxy before
 * its onCreate runs. The proxy service must implement VideoDLServiceAttachable and the loaded
 * class IVideoServicePluginable. Any failure along the way, including either cast, is logged and
 * leaves the proxy without a plugin.
 */
package com.ixrovo.video.launcher.dynamicload.proxy.service.internal;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.video.launcher.dynamicload.plugin.service.internal.IVideoServicePluginable;
import com.ixrovo.video.launcher.dynamicload.plugin.service.internal.VideoDLServicePluginImpl;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

/**
 * Creates the plugin service named in a proxy service's intent (from its plugin package, or the
 * host when none is loaded), attaches it to the proxy both ways and calls its onCreate.
 */
public class VideoDLServiceProxyImpl {
    private static final String TAG = "VideoDLServiceProxyImpl";

    private final Service mProxyService;

    public VideoDLServiceProxyImpl(Service service) {
        mProxyService = service;
    }

    public void init(Intent intent) {
        if (intent == null) {
            return;
        }
        String className = intent.getStringExtra(DLPluginManager.EXTRA_CLASS);
        String packageName = intent.getStringExtra(DLPluginManager.EXTRA_PACKAGE);
        if (TextUtils.isEmpty(className)) {
            Log.e(TAG, "no plugin service class in intent");
            return;
        }
        DLPluginManager pluginManager = DLPluginManager.getInstance(mProxyService);
        DLPluginPackage pluginPackage = pluginManager.getPackage(packageName);
        // A package name with no loaded package falls back to the host's own loader, so host-side
        // service classes start the same way.
        ClassLoader loader = pluginPackage != null ? pluginPackage.classLoader : VideoDLServiceProxyImpl.class.getClassLoader();
        try {
            // setPlugin, both attach calls and only then onCreate, so the plugin's onCreate
            // already sees its proxy and package.
            IVideoServicePluginable remote = (IVideoServicePluginable) loader.loadClass(className).newInstance();
            remote.setPlugin(new VideoDLServicePluginImpl());
            remote.attach(mProxyService, pluginPackage);
            ((VideoDLServiceAttachable) mProxyService).attach(remote, pluginManager);
            remote.onCreate();
        } catch (Exception e) {
            Log.e(TAG, "create plugin service " + className + " failed", e);
        }
    }
}
