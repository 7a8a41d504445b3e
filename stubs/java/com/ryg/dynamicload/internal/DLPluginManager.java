/*
 * Stand-in for the dynamic-load-apk plugin library (com.ryg.dynamicload), which is not served
 * here. Loads plugin apks with a DexClassLoader and starts plugin activities and services through
 * the host proxy classes that the app's IGetProxy* callbacks pick, passing the plugin class and
 * package in the extras EXTRA_CLASS and EXTRA_PACKAGE. A DLIntent without a loaded package names
 * a class compiled into the host, which is then loaded with the host's class loader.
 */
package com.ryg.dynamicload.internal;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.File;
import java.util.HashMap;

import dalvik.system.DexClassLoader;

public class DLPluginManager {
    public static final String EXTRA_CLASS = "extra.class";
    public static final String EXTRA_PACKAGE = "extra.package";

    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;
    public static final int START_RESULT_NO_CLASS = 2;
    public static final int START_RESULT_TYPE_ERROR = 3;

    private static DLPluginManager sInstance;

    private final Context mContext;
    private final HashMap<String, DLPluginPackage> mPackages = new HashMap<>();
    private IGetProxyActivityClass mProxyActivityClass;
    private IGetProxyServiceClass mProxyServiceClass;

    private DLPluginManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager(context);
        }
        return sInstance;
    }

    public void setGetProxyClassInterface(IGetProxyActivityClass proxyActivityClass) {
        mProxyActivityClass = proxyActivityClass;
    }

    public void setGetProxyServiceInterface(IGetProxyServiceClass proxyServiceClass) {
        mProxyServiceClass = proxyServiceClass;
    }

    /**
     * Loads the apk at dexPath once; returns null when it is not a readable apk.
     */
    public DLPluginPackage loadApk(String dexPath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (info == null) {
            return null;
        }
        DLPluginPackage pluginPackage = mPackages.get(info.packageName);
        if (pluginPackage != null) {
            return pluginPackage;
        }
        File dexOut = mContext.getDir("dex", Context.MODE_PRIVATE);
        // No native library path is given to this loader, so the plugin's own .so files are not
        // found through it. The public dynamic-load-apk loadApk(dexPath) instead copies the
        // plugin's native libraries out of the apk and gives that folder to its DexClassLoader.
        ClassLoader loader = new DexClassLoader(dexPath, dexOut.getAbsolutePath(), null, mContext.getClassLoader());
        Resources resources = null;
        try {
            ApplicationInfo appInfo = info.applicationInfo != null ? info.applicationInfo : new ApplicationInfo();
            appInfo.sourceDir = dexPath;
            appInfo.publicSourceDir = dexPath;
            resources = pm.getResourcesForApplication(appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        pluginPackage = new DLPluginPackage(info.packageName, loader,
                resources != null ? resources.getAssets() : null, resources);
        mPackages.put(info.packageName, pluginPackage);
        return pluginPackage;
    }

    public DLPluginPackage getPackage(String packageName) {
        return packageName == null ? null : mPackages.get(packageName);
    }

    private ClassLoader loaderFor(DLIntent intent) {
        DLPluginPackage pluginPackage = getPackage(intent.getPluginPackage());
        return pluginPackage != null ? pluginPackage.classLoader : mContext.getClassLoader();
    }

    private Class<?> loadClass(DLIntent intent) {
        if (intent.getPluginClass() == null) {
            return null;
        }
        try {
            return loaderFor(intent).loadClass(intent.getPluginClass());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean isUnknownPackage(DLIntent intent) {
        String pkg = intent.getPluginPackage();
        return pkg != null && !pkg.equals(mContext.getPackageName()) && getPackage(pkg) == null
                && loadClass(intent) == null;
    }

    private void fillExtras(DLIntent intent, Context context, Class<?> proxy) {
        intent.putExtra(EXTRA_CLASS, intent.getPluginClass());
        intent.putExtra(EXTRA_PACKAGE, intent.getPluginPackage());
        intent.setClass(context, proxy);
    }

    public int startPluginActivity(Context context, DLIntent intent) {
        return startPluginActivityForResult(context, intent, -1);
    }

    public int startPluginActivityForResult(Context context, DLIntent intent, int requestCode) {
        if (isUnknownPackage(intent)) {
            return START_RESULT_NO_PKG;
        }
        Class<?> cls = loadClass(intent);
        if (cls == null) {
            return START_RESULT_NO_CLASS;
        }
        Class<? extends Activity> proxy = mProxyActivityClass != null ? mProxyActivityClass.getProxyActivityClass(cls) : null;
        if (proxy == null) {
            return START_RESULT_TYPE_ERROR;
        }
        fillExtras(intent, context, proxy);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return START_RESULT_SUCCESS;
    }

    private int prepareService(Context context, DLIntent intent) {
        if (isUnknownPackage(intent)) {
            return START_RESULT_NO_PKG;
        }
        Class<?> cls = loadClass(intent);
        if (cls == null) {
            return START_RESULT_NO_CLASS;
        }
        Class<? extends Service> proxy = mProxyServiceClass != null ? mProxyServiceClass.getProxyServiceClass(cls) : null;
        if (proxy == null) {
            return START_RESULT_TYPE_ERROR;
        }
        fillExtras(intent, context, proxy);
        return START_RESULT_SUCCESS;
    }

    public int startPluginService(Context context, DLIntent intent) {
        int result = prepareService(context, intent);
        if (result == START_RESULT_SUCCESS) {
            context.startService(intent);
        }
        return result;
    }

    public int stopPluginService(Context context, DLIntent intent) {
        int result = prepareService(context, intent);
        if (result == START_RESULT_SUCCESS) {
            context.stopService(intent);
        }
        return result;
    }

    public int bindPluginService(Context context, DLIntent intent, ServiceConnection conn, int flags) {
        int result = prepareService(context, intent);
        if (result == START_RESULT_SUCCESS) {
            context.bindService(intent, conn, flags);
        }
        return result;
    }

    public int unBindPluginService(Context context, DLIntent intent, ServiceConnection conn) {
        int result = prepareService(context, intent);
        if (result == START_RESULT_SUCCESS) {
            context.unbindService(conn);
        }
        return result;
    }
}
