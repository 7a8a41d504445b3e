/*
 * Routes plugin activity and service requests through the dynamic-load plugin manager instead of
 * plain Android calls. attach records the proxy activity as both proxy and that, keeps a
 * DLPluginPackage if one is given, and fetches the manager for that activity, so it must run
 * before any request can succeed. Each request needs a DLIntent, a manager and a that. In external
 * mode, a DLIntent with no plugin package gets the attached package's name before it is passed on.
 * Otherwise the request returns 0 without acting.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.activity.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

public class VideoDLPluginImpl<T extends Activity> extends VideoPluginImpl<T> {

    public static final String TAG = "VideoDLPluginImpl";

    /**
     * Both stay null until attach; the package also stays null when attach receives anything other
     * than a DLPluginPackage.
     */
    protected DLPluginManager mPluginManager;
    protected DLPluginPackage mPluginPackage;

    @Override
    public void attach(T proxyActivity, Object remoteActivity) {
        Log.d(TAG, "attach: proxyActivity= " + proxyActivity);
        mProxyActivity = proxyActivity;
        this.that = proxyActivity;
        if (remoteActivity instanceof DLPluginPackage) {
            this.mPluginPackage = (DLPluginPackage) remoteActivity;
        }
        // The manager lookup uses that, which has just been set to the proxy, so it must come
        // after those assignments.
        this.mPluginManager = DLPluginManager.getInstance(that);
    }

    @Override
    public int bindPluginService(Intent service, ServiceConnection conn, int flags) {
        if (service instanceof DLIntent && mPluginManager != null && this.that != null) {
            // Only external mode fills in the package, and it changes the caller's DLIntent in
            // place: for example, a DLIntent whose plugin package is null, with an attached
            // package named p, is sent with p set. An intent that already names a package passes
            // through unchanged, as does any intent in internal mode.
            if (mFrom  == VideoPluginImpl.FROM_EXTERNAL) {
                DLIntent dlIntent = (DLIntent) service;
                if (dlIntent.getPluginPackage() == null && null != mPluginPackage) {
                    dlIntent.setPluginPackage(mPluginPackage.packageName);
                }
            }
            return mPluginManager.bindPluginService(that, (DLIntent) service, conn, flags);
        }
        // 0 is returned when the intent is not a DLIntent or attach has not supplied a manager and
        // a that.
        return 0;
    }

    /**
     * Null when no DLPluginPackage was attached; VideoBaseFragmentAutoActivity.getPackageName
     * returns this value in external mode.
     */
    @Override
    public String getPackageName() {
        return mPluginPackage != null ? mPluginPackage.packageName : null;
    }

    @Override
    public int startPluginActivityForResult(Intent intent, int requestCode) {
        if (intent instanceof DLIntent && mPluginManager != null && this.that != null) {
            if (mFrom  == VideoPluginImpl.FROM_EXTERNAL) {
                DLIntent dlIntent = (DLIntent) intent;
                if (dlIntent.getPluginPackage() == null && null != mPluginPackage) {
                    dlIntent.setPluginPackage(mPluginPackage.packageName);
                }
            }
            return mPluginManager.startPluginActivityForResult(that, (DLIntent) intent, requestCode);
        }
        return 0;
    }

    @Override
    public int startPluginService(Intent intent) {
        if (intent instanceof DLIntent && null != mPluginManager && null != that) {
            if (mFrom  == VideoPluginImpl.FROM_EXTERNAL) {
                DLIntent dlIntent = (DLIntent) intent;
                if (dlIntent.getPluginPackage() == null && null != mPluginPackage) {
                    dlIntent.setPluginPackage(mPluginPackage.packageName);
                }
            }
            return mPluginManager.startPluginService(this.that, (DLIntent) intent);

        }
        return 0;
    }

    @Override
    public int stopPluginService(Intent intent) {
        if (intent instanceof DLIntent && mPluginManager != null && this.that != null) {
            if (mFrom  == VideoPluginImpl.FROM_EXTERNAL) {
                DLIntent dlIntent = (DLIntent) intent;
                if (dlIntent.getPluginPackage() == null && null != mPluginPackage) {
                    dlIntent.setPluginPackage(mPluginPackage.packageName);
                }
            }
            return mPluginManager.stopPluginService(that, (DLIntent) intent);
        }
        return 0;
    }

    @Override
    public int unBindPluginService(Intent service, ServiceConnection conn) {
        if (service instanceof DLIntent && mPluginManager != null && this.that != null) {
            if (mFrom  == VideoPluginImpl.FROM_EXTERNAL) {
                DLIntent dlIntent = (DLIntent) service;
                if (dlIntent.getPluginPackage() == null && null != mPluginPackage) {
                    dlIntent.setPluginPackage(mPluginPackage.packageName);
                }
            }
            return mPluginManager.unBindPluginService(that, (DLIntent) service, conn);
        }
        return 0;
    }

}
