/*
 * Base for the objects an activity delegates plugin requests to. It holds the from mode, the proxy
 * activity and the that activity behind plain getters and setters, and subclasses read these
 * fields directly.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.activity.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;

public abstract class VideoPluginImpl<T extends Activity> {

    public static final int FROM_EXTERNAL = 1;
    public static final int FROM_INTERNAL = 0;

    /**
     * New plugins start in internal mode until setFrom or a subclass changes it.
     */
    protected int mFrom = FROM_INTERNAL;
    protected T mProxyActivity;
    /**
     * The activity requests are issued from; both subclasses set it to the proxy in attach.
     */
    protected T that;

    public abstract void attach(T proxyActivity, Object remoteActivity);
    public abstract int bindPluginService(Intent service, ServiceConnection conn, int flags);
    public abstract String getPackageName();
    public abstract int startPluginActivityForResult(Intent intent, int requestCode);
    public abstract int startPluginService(Intent service);
    public abstract int stopPluginService(Intent service);
    public abstract int unBindPluginService(Intent service, ServiceConnection conn);

    public int getFrom() {
        return mFrom;
    }

    public T getProxyActivity() {
        return mProxyActivity;
    }

    public T getThat() {
        return that;
    }

    public void setFrom(int from) {
        this.mFrom = from;
    }

    public void setProxyActivity(T proxyActivity) {
        this.mProxyActivity = proxyActivity;
    }

    public void setThat(T that) {
        this.that = that;
    }
}
