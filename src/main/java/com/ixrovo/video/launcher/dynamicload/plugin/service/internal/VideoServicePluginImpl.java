/*
 * Holds the three values a plugin-capable service consults: the from flag, the service acting as
 * that, and the proxy service. Each has a getter and a setter, and each subclass's attach decides
 * how the given host service and proxy object fill them.
 */
package com.ixrovo.video.launcher.dynamicload.plugin.service.internal;

import android.app.Service;

/**
 * 用于代理 Service 的实现类，实现代理和普通 Service 的切换
 */
public abstract class VideoServicePluginImpl
{
    protected int mFrom = 0; // that 是否就是当前 Service.this 。

    protected Service that; // 当前的 Service 的真实实现类，可以是宿主，可以是插件。

    protected Service mProxyService; // 当前的Service 的代理类， 永远代表的是宿主。

    public abstract void attach(Service proxyService, Object proxy);

    public int getFrom()
    {
        return mFrom;
    }
    public Service getProxyService()
    {
        return mProxyService;
    }
    public Service getThat()
    {
        return that;
    }

    public void setFrom(int from)
    {
        this.mFrom = from;
    }
    public void setProxyService(Service proxyService)
    {
        this.mProxyService = proxyService;
    }
    public void setThat(Service that)
    {
        this.that = that;
    }
}
