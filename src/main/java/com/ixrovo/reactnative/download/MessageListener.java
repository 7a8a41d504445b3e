package com.ixrovo.reactnative.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The app's side of {@link DLPluginDownloadService}: starts and binds it for a plugin (an empty
 * id downloads every plugin with an update), and hands it the listener of the waiting page.
 */
public class MessageListener {
    private static final MessageListener INSTANCE = new MessageListener();

    private Context mContext;
    private DLPluginDownloadService mService;
    private PluginDownloadListener mPendingListener;
    private String mPendingPluginId;
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((DLPluginDownloadService.LocalBinder) binder).getService();
            if (mPendingListener != null) {
                mService.addListener(mPendingListener);
                mPendingListener = null;
            }
            mService.startDownload(mPendingPluginId);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    public static MessageListener getInstance() {
        return INSTANCE;
    }

    /** Looks for updates; with a plugin id the listener (may be null) hears that plugin's result. */
    public void checkUpgrade(Context context, String pluginId, PluginDownloadListener listener) {
        mContext = context.getApplicationContext();
        Intent intent = new Intent(mContext, DLPluginDownloadService.class);
        intent.putExtra("pluginId", pluginId);
        try {
            mContext.startService(intent);
        } catch (IllegalStateException e) {
            // The process was started in the background (a push, an alarm), where Android 8+
            // refuses to start services: the check waits for the next one in the foreground.
            return;
        }
        if (mService != null) {
            if (listener != null) {
                mService.addListener(listener);
            }
            mService.startDownload(pluginId);
        } else {
            mPendingListener = listener;
            mPendingPluginId = pluginId;
            if (!mBound) {
                mBound = mContext.bindService(new Intent(mContext, DLPluginDownloadService.class), mConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    public void registerListener(Context context, String pluginId, PluginDownloadListener listener) {
        checkUpgrade(context, pluginId, listener);
    }

    public void unregisterListener() {
        mPendingListener = null;
        if (mService != null) {
            mService.clearListeners();
        }
        if (mBound && mContext != null) {
            mContext.unbindService(mConnection);
            mBound = false;
            mService = null;
        }
    }
}
