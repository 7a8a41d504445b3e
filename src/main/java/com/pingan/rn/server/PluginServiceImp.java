package com.pingan.rn.server;

import android.content.Context;
import android.os.Bundle;

import com.ixrovo.healthmodulebridge.service.PluginService;
import com.ixrovo.reactnative.download.PluginTaskStore;

import foundation.infra.config.AppConfig;

/**
 * isProdLevel reads the app config; the plugin path, split flag and versions come from
 * PluginTaskStore. The other queries return false.
 */
class PluginServiceImp implements PluginService {

    @Override
    public boolean isProdLevel(Context context) {
        return AppConfig.isProd();
    }

    @Override
    public String getPluginDownloadPath(Context context, String pluginName) {
        return PluginTaskStore.getNativeTemplatePath(context, pluginName);
    }

    @Override
    public String getPluginIsPartialBundle(Context context, String pluginName) {
        return PluginTaskStore.getPluginPath(context, pluginName);
    }

    @Override
    public String getPluginLocalVersion(Context context, String pluginName) {
        return PluginTaskStore.getVersion(context, pluginName);
    }

    @Override
    public String getPluginVersion(Context context, String pluginName) {
        // The downloaded bundles' version when there are any, else the one packed in assets.
        String version = PluginTaskStore.getVersion(context, pluginName);
        return "-1".equals(version) ? PluginTaskStore.getVersionCode(context, pluginName) : version;
    }

    @Override
    public boolean isAutoEventEnable(String eventKey) {
        return false;
    }

    @Override
    public void startReactNativePageForResult(Context context, String pluginId, String componentName, String title,
                                              Bundle bundle) {

    }


    @Override
    public boolean unZipBundle(Context context, String bundlePath) {
        return false;
    }
}
