/*
 * Serves plugin requests with ordinary Android calls on the that activity, for code running in
 * internal mode. Each request is skipped when that or the intent is null, and the result is always
 * 0 whether or not the call was made.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.activity.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

public class VideoDefaultPluginImpl<T extends Activity> extends VideoPluginImpl<T> {

    private static final String TAG = "VideoDefaultPluginImpl";

    @Override
    public void attach(T proxyActivity, Object remoteActivity) {
        Log.d(TAG, "attach: proxyActivity= " + proxyActivity);
        // attach forces internal mode regardless of what setFrom set earlier.
        mFrom = VideoPluginImpl.FROM_INTERNAL;
        mProxyActivity = proxyActivity;
        this.that = proxyActivity;
    }

    @Override
    public int bindPluginService(Intent intent, ServiceConnection conn, int flags) {
        if(that != null && intent != null) {
            // The boolean from bindService is dropped, so callers cannot tell from the return
            // value whether binding started.
            that.bindService(intent, conn, flags);
        }
        return 0;
    }

    @Override
    public String getPackageName() {
        // Reports the proxy's own package name, or null before a proxy is set.
        return mProxyActivity != null ? mProxyActivity.getPackageName() : null;
    }

    @Override
    public int startPluginActivityForResult(Intent intent, int requestCode) {
        if(that != null && intent != null) {
            if (that instanceof Activity) {
                that.startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                that.startActivity(intent);
            }
        }
        return 0;
    }

    @Override
    public int startPluginService(Intent intent) {
        if (that != null && intent != null) {
            that.startService(intent);
        }
        return 0;
    }

    @Override
    public int stopPluginService(Intent intent) {
        if (that != null && intent != null) {
            that.stopService(intent);
        }
        return 0;
    }

    @Override
    public int unBindPluginService(Intent intent, ServiceConnection conn) {
        if (that != null && intent != null) {
            // The intent is only checked for null; the unbind call itself uses conn alone.
            that.unbindService(conn);
        }
        return 0;
    }
}
