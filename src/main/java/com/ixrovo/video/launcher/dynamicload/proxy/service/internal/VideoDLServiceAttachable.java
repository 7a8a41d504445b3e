package com.ixrovo.video.launcher.dynamicload.proxy.service.internal;

import com.ixrovo.video.launcher.dynamicload.plugin.service.internal.IVideoServicePluginable;
import com.ryg.dynamicload.internal.DLPluginManager;

/**
 * 代理Service的绑定接口：将插件的IVideoServicePluginable实例与代理Service绑定
 */

public interface VideoDLServiceAttachable {
// 由实现类来实现
    public void attach(IVideoServicePluginable remoteService, DLPluginManager pluginManager);
}
