/*
 * Process-wide singleton that starts PluginManagerService with a plugin id and hands it download
 * listeners. The first startDownload binds through the application context; later calls add their
 * listener straight away once the service is connected. Listeners added while binding is still
 * pending wait in a list and are registered in onServiceConnected, which also starts the service's
 * request thread once. release clears the listeners, unbinds and resets every field, so the next
 * startDownload binds anew.
 */
package com.ixrovo.plugin.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import lib.base.plugin.PluginLogger;

/**
 * Starts the plugin service for one plugin and hands it the listener for progress and result.
 */
public class PluginDownloader {
    private static final PluginDownloader INSTANCE = new PluginDownloader();

    private Context appContext;
    private PluginManagerService service;
    private PluginDownloadListener listener;
    /**
     * Holds every listener added since the last release, so that onServiceConnected can register
     * them, including after a reconnect.
     */
    private final List<PluginDownloadListener> listeners = new ArrayList<>();
    private boolean requested;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((PluginManagerService.LocalBinder) binder).getService();
            for (PluginDownloadListener l : listeners) {
                service.addListener(l);
            }
            // requested keeps a reconnect from starting the request thread again; an
            // IllegalThreadStateException from that start is caught and logged.
            if (!requested) {
                requested = true;
                try {
                    service.startRequestThread();
                } catch (IllegalThreadStateException e) {
                    PluginLogger.log("request already running");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static PluginDownloader getInstance() {
        return INSTANCE;
    }

    public void startDownload(Context context, String pluginId, PluginDownloadListener listener) {
        this.listener = listener;
        listeners.add(listener);
        Intent intent = new Intent(context, PluginManagerService.class);
        intent.putExtra("pluginId", pluginId);
        // The service is started on every call, so it receives each plugin id in its own start
        // intent.
        context.startService(intent);
        // While binding is pending (appContext set, service still null), neither branch adds the
        // listener; it waits in the list for onServiceConnected.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else if (service != null) {
            service.addListener(listener);
        }
    }

    /** Detaches from the service; a running download goes on without listeners. */
    public void release() {
        if (service != null) {
            service.clearListeners();
        }
        if (appContext != null) {
            try {
                // Any exception from unbinding is ignored, so the reset below always runs.
                appContext.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
        appContext = null;
        service = null;
        listener = null;
        listeners.clear();
        requested = false;
    }
}
