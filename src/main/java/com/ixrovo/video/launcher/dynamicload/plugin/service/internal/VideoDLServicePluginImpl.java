/*
 * Helper for a service run as a plugin: attach records the host service as both proxy and that,
 * keeps the proxy object only when it is a DLPluginPackage, and sets from to 1 so isInternalCall
 * reports false.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.service.internal;

import android.app.Service;

import com.ryg.dynamicload.internal.DLPluginPackage;

public class VideoDLServicePluginImpl extends VideoServicePluginImpl
{
    private DLPluginPackage mPluginPackage;

    @Override
    public void attach(Service proxyService, Object proxy)
    {
        this.mProxyService = proxyService;
        if(proxy instanceof DLPluginPackage)
        {
            this.mPluginPackage = (DLPluginPackage)proxy;
        }
        this.that = this.mProxyService;
        this.mFrom = 1;
    }
}
