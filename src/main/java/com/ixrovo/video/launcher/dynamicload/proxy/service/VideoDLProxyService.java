/*
 * Android Service that stands in for a plugin service. Each lifecycle callback is handed to the
 * IVideoServicePluginable in mRemoteService when one is set, and then the Service superclass runs.
 * The plugin and its DLPluginManager arrive only through attach. onBind and onStartCommand are the
 * only callbacks that try to obtain them, by passing their intent to the VideoDLServiceProxyImpl
 * built around this service. Until then, every other callback reaches only the superclass.
 */
package com.ixrovo.video.launcher.dynamicload.proxy.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.ixrovo.video.launcher.dynamicload.plugin.service.internal.IVideoServicePluginable;
import com.ixrovo.video.launcher.dynamicload.proxy.service.internal.VideoDLServiceAttachable;
import com.ixrovo.video.launcher.dynamicload.proxy.service.internal.VideoDLServiceProxyImpl;
import com.ryg.dynamicload.internal.DLPluginManager;

public class VideoDLProxyService extends Service implements VideoDLServiceAttachable {
    private static final String TAG = "DLProxyService";
    /**
     * Built at field initialisation with this service, so the helper exists before any lifecycle
     * callback runs.
     */
    private VideoDLServiceProxyImpl mImpl = new VideoDLServiceProxyImpl(this);
    /**
     * Set only by attach; every forwarding method checks it for null first, so callbacks that
     * arrive before a plugin is attached are not forwarded.
     */
    private IVideoServicePluginable mRemoteService;
    private DLPluginManager mPluginManager;

    @Override
    public void attach(IVideoServicePluginable remoteService, DLPluginManager pluginManager) {
        mRemoteService = remoteService;
        mPluginManager = pluginManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Tries to attach a plugin from the binding intent, then checks again, because init may
        // leave mRemoteService null; in that case the method returns null.
        if (mRemoteService == null) {
            mImpl.init(intent);
        }
        if (mRemoteService != null) {
            return mRemoteService.onBind(intent);
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mRemoteService != null) {
            mRemoteService.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (mRemoteService != null) {
            mRemoteService.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (mRemoteService != null) {
            mRemoteService.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        if (mRemoteService != null) {
            mRemoteService.onRebind(intent);
        }
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String msg = "DLProxyService onStartCommand " + this.toString();

        // A null intent skips plugin setup and forwarding.
        if (intent == null) {
            return START_REDELIVER_INTENT;
        }

        if (mRemoteService == null) {
            mImpl.init(intent);
        }
        if (mRemoteService != null) {
            mRemoteService.onStartCommand(intent, flags, startId);
        }

        // The plugin's own return value is ignored; the service always asks Android to redeliver
        // the last intent if it is restarted.
        return START_REDELIVER_INTENT;
    }

    @TargetApi(14)
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (mRemoteService != null) {
            mRemoteService.onTaskRemoved(rootIntent);
        }
        super.onTaskRemoved(rootIntent);
    }

    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {
        if (mRemoteService != null) {
            mRemoteService.onTrimMemory(level);
        }
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The superclass runs first, but when a plugin is attached its answer replaces the
        // superclass result.
        boolean flag = super.onUnbind(intent);
        if (mRemoteService != null) {
            return mRemoteService.onUnbind(intent);
        }
        return flag;
    }

}
