/*
 * Callback contract that lets a host give a service a helper, attach it to a proxy and drive its
 * lifecycle; the lifecycle methods match android.app.Service callbacks by signature.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.service.internal;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public interface IVideoServicePluginable
{
    // 回调相关 , 与 Service 类型相关的回调函数
    public void setPlugin(VideoServicePluginImpl plugin);

    Service getThat();

    void attach(Service proxyService, Object proxy);

    IBinder onBind(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onLowMemory();

    void onRebind(Intent intent);

    /**
     * A Service subclass meets this through the onStart it inherits from Service.
     */
    void onStart(Intent intent, int startId);

    int onStartCommand(Intent intent, int flags, int startId);

    void onTaskRemoved(Intent rootIntent);

    void onTrimMemory(int level);

    boolean onUnbind(Intent intent);
}
