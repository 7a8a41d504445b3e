/*
 * Helper for a service running normally: attach points proxy and that at the given service and
 * sets from to 0.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.service.internal;

import android.app.Service;

public class VideoDefaultServiceImpl extends VideoServicePluginImpl
{
    @Override
    public void attach(Service proxyService, Object proxy)
    {
        this.mProxyService = proxyService;
        this.that = mProxyService;
        this.mFrom = 0;
    }
}
