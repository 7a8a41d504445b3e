package com.pingan.rn.server;

import android.content.Context;
import android.os.Bundle;

import com.ixrovo.healthmodulebridge.service.PluginService;

import foundation.infra.config.AppConfig;

/**
 * Only isProdLevel reflects real configuration. Every plugin path and version query returns null
 * and the boolean queries return false, so callers must handle null.
 */
class PluginServiceImp implements PluginService {

    @Override
    public boolean isProdLevel(Context context) {
        return AppConfig.isProd();
    }

    @Override
    public String getPluginDownloadPath(Context context, String pluginName) {
        return null;
    }

    @Override
    public String getPluginIsPartialBundle(Context context, String pluginName) {
        return null;
    }

    @Override
    public String getPluginLocalVersion(Context context, String pluginName) {
        return null;
    }

    @Override
    public String getPluginVersion(Context context, String pluginName) {
        return null;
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
