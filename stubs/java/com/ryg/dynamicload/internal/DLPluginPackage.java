/*
 * Stand-in for the dynamic-load-apk plugin library (com.ryg.dynamicload), which is not served
 * here. Only what the app calls. One loaded plugin apk: its package name, class loader, assets
 * and resources.
 */
package com.ryg.dynamicload.internal;

import android.content.res.AssetManager;
import android.content.res.Resources;

public class DLPluginPackage {
    public final String packageName;
    public final ClassLoader classLoader;
    public final AssetManager assetManager;
    public final Resources resources;

    public DLPluginPackage(String packageName, ClassLoader classLoader, AssetManager assetManager, Resources resources) {
        this.packageName = packageName;
        this.classLoader = classLoader;
        this.assetManager = assetManager;
        this.resources = resources;
    }
}
