/*
 * Holds the identity of one plugin module and decides where its JS bundle is loaded from. The
 * constructor stores the ids and flags, but bundlePath and bundleVersion stay null until
 * setBundlePathAndVersion runs. That method picks either an assets path or a file under an SD base
 * path. The choice depends on eventFlag, CrossingBridgeNotifier.preferSdBundle, whether the SD
 * file exists, and, when SD is not preferred, compareVersion.
 */
package com.ixrovo.reactnative.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import framework.infra.platform.helper.CrossingBridgeNotifier;

import java.io.File;

public class PlugModuleInfo {
    private String pluginId;

    private String moduleId;

    private String componentName;

    private Bundle params;

    /**
     * 如果是rn插件：取值 0：打包bundle，非拆分状态 1：单页面，拆分状态
     */
    private String isPartialBundle;

    /**
     * When false, setBundlePathAndVersion skips the SD lookup entirely and uses the assets bundle.
     */
    private boolean eventFlag;

    /**
     * Null until setBundlePathAndVersion runs; getPluginVersion returns it.
     */
    private String bundleVersion;

    private String bundlePath;

    public PlugModuleInfo(String pluginId, String moduleId, String componentName, Bundle params, String isPartialBundle, boolean eventFlag) {
        this.pluginId = pluginId;
        this.moduleId = moduleId;
        this.componentName = componentName;
        this.params = params;
        this.isPartialBundle = isPartialBundle;
        this.eventFlag = eventFlag;
    }


    /**
     * Gives a path relative to the assets root, e.g. pluginId "plug", moduleId "home" gives
     * "plug/home.jsbundle".
     */
    private String getAssetsFilePath() {
        return pluginId + File.separator + moduleId + ".jsbundle";
    }

    /**
     * Returns true when the SD version is at least the local one. An unparsable sdVersion returns
     * false, an unparsable localVersion returns true, an empty localVersion counts as 0, and an
     * empty sdVersion counts as -1, so "" against "" gives false, while "12" against "10" gives
     * true.
     */
    public boolean compareVersion(String sdVersion, String localVersion) {
        boolean flag = false;
        long sdVersionLong = -1;
        long localVersionLong = 0;
        try {
            if (!TextUtils.isEmpty(sdVersion)) {
                sdVersionLong = Long.parseLong(sdVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            if (!TextUtils.isEmpty(localVersion)) {
                localVersionLong = Long.parseLong(localVersion);
            }

            if (sdVersionLong >= localVersionLong) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = true;
        }
        return flag;
    }

    /**
     * Reads animationType as a string and parses it; a missing key (Integer.valueOf(null) throws)
     * or non-numeric text leaves 0.
     */
    public int getAnimationType() {
        int animationType = 0;
        if (params != null) {
            try {
                animationType = Integer.valueOf(params.getString("animationType"));
            } catch (Exception e) {
            }
        }
        return animationType;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public Bundle getParams() {
        return params;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getPluginVersion() {
        return bundleVersion;
    }

    public boolean isEventFlag() {
        return eventFlag;
    }

    /**
     * Null, empty or "1" means split state; "0" or any other value returns false.
     */
    public boolean isUnpacking() {
        return TextUtils.isEmpty(isPartialBundle) || "1".equalsIgnoreCase(isPartialBundle);
    }


    public boolean isValid() {
        return !TextUtils.isEmpty(pluginId) && !TextUtils.isEmpty(moduleId) && !TextUtils.isEmpty(componentName);
    }

    public void setBundlePathAndVersion(Context context, String sdBundleBasePath, String sdVersion, String assetsVersion) {

        CrossingBridgeNotifier.log("setBundlePathAndVersion sdPath:" + sdBundleBasePath + " ,sdVersion:" + sdVersion + " ,localVersion:" + assetsVersion);
        if (!eventFlag) {
            bundlePath = "assets://" + getAssetsFilePath();
            bundleVersion = assetsVersion;
            return;
        }
        // The base path is concatenated directly, so it must end with a separator: "/sdcard/rn/"
        // and "home" give "/sdcard/rn/home.jsbundle".
        String targetFilePath = sdBundleBasePath + moduleId + ".jsbundle";
        // In both branches a null, empty or "-1" sdVersion, or a missing file, falls back to the
        // assets bundle and assetsVersion.
        if (CrossingBridgeNotifier.preferSdBundle(context)) {
            // use the SD bundle whenever it exists, without comparing versions
            if (!TextUtils.isEmpty(sdVersion) && !sdVersion.equalsIgnoreCase("-1") && CrossingBridgeNotifier.fileExists(targetFilePath)) {
                bundlePath = targetFilePath;
                bundleVersion = sdVersion;
            } else {
                bundlePath = "assets://" + getAssetsFilePath();
                bundleVersion = assetsVersion;
            }
        } else {
            // use the SD bundle only if it is not older than the assets bundle
            if (!TextUtils.isEmpty(sdVersion) && !sdVersion.equalsIgnoreCase("-1") && CrossingBridgeNotifier.fileExists(targetFilePath) && compareVersion(sdVersion, assetsVersion)) {
                // For example sdVersion "5" with assetsVersion "7" makes compareVersion false, so
                // the assets bundle is used even though the SD file exists.
                bundlePath = targetFilePath;
                bundleVersion = sdVersion;
            } else {
                bundlePath = "assets://" + getAssetsFilePath();
                bundleVersion = assetsVersion;
            }
        }
    }

    @Override
    public String toString() {
        return "PlugModuleInfo{" +
                "pluginId='" + pluginId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", componentName='" + componentName + '\'' +
                ", params=" + params +
                ", isPartialBundle='" + isPartialBundle + '\'' +
                ", eventFlag=" + eventFlag +
                ", bundleVersion='" + bundleVersion + '\'' +
                ", bundlePath='" + bundlePath + '\'' +
                '}';
    }
}
