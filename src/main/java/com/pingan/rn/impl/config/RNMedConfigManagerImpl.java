/*
 * Config plugin that answers script requests for device, app and environment information by
 * resolving promises with maps built fresh on each call. Values come from MobileApiConfig,
 * ConfigReader and RNMedicalManager, plus fixed strings. No method here calls reject.
 */
package com.pingan.rn.impl.config;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.reactnative.consult.kit.plugin.config.ConfigManagerPlugin;
import com.pingan.rn.RNMedicalManager;

public class RNMedConfigManagerImpl implements ConfigManagerPlugin {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void deviceInfo(ReactContext reactContext,Promise promise) {
        WritableMap deviceResult = Arguments.createMap();
        // The deviceToken entry carries the encrypt seed key value from MobileApiConfig, not a
        // separately generated token.
        deviceResult.putString("deviceToken", MobileApiConfig.getInstance().getEncryptSeedKey());
        promise.resolve(deviceResult);
    }

    @Override
    public void appInfo(ReactContext reactContext,Promise promise) {
        WritableMap appinfoResult = Arguments.createMap();
        // The app id is a fixed string, not read from configuration.
        appinfoResult.putString("appId", "9");
        appinfoResult.putString("appVersion", RNMedicalManager.getVersionName((reactContext)));
        appinfoResult.putInt("appVersionCode", RNMedicalManager.getVersionCode(reactContext));
        appinfoResult.putString("appDisplayName",RNMedicalManager.getDisplayName(reactContext));
        // A null context falls back to a fixed package id; the version and display-name calls
        // above receive the same context, null included.
        appinfoResult.putString("appPackageId",reactContext==null?"com.example.app":
                reactContext.getApplicationContext().getPackageName());
        appinfoResult.putString("channelId",ConfigReader.getChannel());
        promise.resolve(appinfoResult);
    }

    @Override
    public void configInfo(ReactContext reactContext,Promise promise) {
        WritableMap configResult = Arguments.createMap();
        // All endpoints and the environment type are hard-coded, so every call returns the same
        // map whatever the context.
        configResult.putString("imUploadFileTFSUrl", "https://message-im.service.example/tfs.do");
        configResult.putString("imImageTFSUrl", "https://message-im.service.example/");
        configResult.putString("envType", "4");
        configResult.putString("imVoiceTFSUrl", "https://message-im.service.example/");
        configResult.putString("tfsUrl", "https://cdn.service.example/");
        configResult.putString("newTFSUrl", "https://cdn.service.example/");
        configResult.putString("uploadFileTFSUrl", "https://filegw.service.example/upload?tfsGroupId=0");
        promise.resolve(configResult);
    }

    @Override
    public void operation(ReactContext reactContext,String action, Object... object) {

    }
}
