/*
 * Runs a service either on its own or behind a host proxy service, and keeps that switch in a
 * VideoServicePluginImpl helper. getPlugin creates a default helper on first use unless setPlugin
 * has already supplied one. attach forwards to the helper, and the getters read its from, that and
 * proxy fields, falling back to this service when a field is null. The lifecycle callbacks here do
 * nothing.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.ixrovo.video.launcher.dynamicload.plugin.service.internal.IVideoServicePluginable;
import com.ixrovo.video.launcher.dynamicload.plugin.service.internal.VideoDefaultServiceImpl;
import com.ixrovo.video.launcher.dynamicload.plugin.service.internal.VideoServicePluginImpl;

public class VideoBaseService extends Service implements IVideoServicePluginable
{
    public static final String TAG = VideoBaseService.class.getSimpleName();

    private VideoServicePluginImpl mPluginImpl;

    private VideoServicePluginImpl getDefaultPluginInfo()
    {
        // The fields are set directly rather than through attach: from 0 marks calls as internal,
        // and both that and the proxy resolve to this service.
        VideoServicePluginImpl aService = new VideoDefaultServiceImpl();
        aService.setThat(this);
        aService.setFrom(0);
        aService.setProxyService(this);
        return aService;
    }

    @Override
    public void attach(Service proxyService, Object proxy)
    {
        String   aTag =  TAG + " attach";
        getPlugin().attach(proxyService, proxy);
    }

    @Override
    public Context getApplicationContext()
    {
        // The second check prevents recursion, since calling getApplicationContext on a proxy that
        // is this service would come straight back here. After a plugin attach sets from to 1 with
        // a host service, the host's application context is returned instead.
        if(isInternalCall() || getProxyService() == this)
        {
            return super.getApplicationContext();
        }
        else
        {
            return getProxyService().getApplicationContext();
        }
    }

    public VideoServicePluginImpl getPlugin()
    {
        if (mPluginImpl == null)
        {
            mPluginImpl = getDefaultPluginInfo();
        }
        return mPluginImpl;
    }

    public Service getProxyService()
    {
        Service aService =  getPlugin().getProxyService();
        // A null field falls back to this service, so callers never get null.
        return aService == null?this:aService;
    }

    @Override
    public Service getThat()
    {
        Service aService = getPlugin().getThat();
        return aService == null?this:aService;
    }

    protected boolean isInternalCall()
    {
        return getPlugin().getFrom() == 0;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        String   aTag =  TAG + " onBind";
        // No binder is offered, so binding clients receive null.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        String   aTag =  TAG + " onConfigurationChanged";
    }

    @Override
    public void onCreate()
    {
        String   aTag =  TAG + " onCreate";
    }

    @Override
    public void onDestroy()
    {
        String   aTag =  TAG + " onDestroy";
    }

    @Override
    public void onLowMemory()
    {
        String   aTag =  TAG + " onLowMemory";
    }

    @Override
    public void onRebind(Intent intent)
    {
        String   aTag =  TAG + " onRebind";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        String   aTag =  TAG + " onStartCommand";
        return 0;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        String   aTag =  TAG + " onTaskRemoved";
    }

    @Override
    public void onTrimMemory(int level)
    {
        String   aTag =  TAG + " onTrimMemory";
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        String   aTag =  TAG + " onUnbind";
        return false;
    }

    @Override
    public void setPlugin(VideoServicePluginImpl plugin)
    {
        // A null argument is ignored and the current helper is kept.
        if(plugin != null)
        {
            mPluginImpl = plugin;
        }
    }



}
