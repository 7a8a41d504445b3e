package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import lib.medic.reactnative.consult.core.ConsultAppContext;
import rnkit.common.plugin.consult.app.AppInfoProvider;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNConfigManager extends BasicMedicJavaModule<ConfigManagerPlugin> {

    public static final String RN_NAME = "JKNConfigManager";
    private ConfigManagerPlugin configManager;

    public JKNConfigManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // This has to run before any @ReactMethod call can have an effect, because configManager
        // is null until then.
        configManager = getImpl(ConfigManagerPlugin.class);
    }

    @ReactMethod
    public void configInfo(Promise promise) {

        if (configManager != null) {
            configManager.configInfo(getReactApplicationContext(), promise);
        }

    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();

        // The provider is read straight from the ConsultAppContext singleton, so the constants do
        // not depend on the plugin found in initialize.
        AppInfoProvider messageListener = ConsultAppContext.getInstance();

        //configInfo
        WritableMap configInfo = Arguments.createMap();
        configInfo.putString("uploadFileTFSUrl", messageListener.getUploadFileTFSUrl());
        configInfo.putString("tfsUrl", messageListener.getTFSUrl());
        configInfo.putString("imImageTFSUrl", messageListener.getImImageTFSUrl());
        configInfo.putString("imVoiceTFSUrl", messageListener.getImVoiceTFSUrl());
        configInfo.putString("imUploadFileTFSUrl", messageListener.getImUploadFileTFSUrl());
        configInfo.putInt("envType", messageListener.getEnvironmentType());
        // newTFSUrl is filled from the same getTFSUrl call as tfsUrl, so JS sees one value under
        // both keys.
        configInfo.putString("newTFSUrl", messageListener.getTFSUrl());
        constants.put("configInfo", configInfo);

        //deviceInfo
        WritableMap deviceInfo = Arguments.createMap();
        deviceInfo.putString("deviceToken", messageListener.getDeviceToken());
        constants.put("deviceInfo", deviceInfo);

        //appInfo
        WritableMap appInfo = Arguments.createMap();
        appInfo.putString("appId", messageListener.getAppId());
        appInfo.putString("appVersion", messageListener.getAppVersion());
        appInfo.putInt("appVersionCode", messageListener.getAppVersionCode());
        appInfo.putString("appDisplayName", messageListener.getAppDisplayName());
        // The package name comes from the React context rather than the provider, so it matches
        // the running Android package.
        appInfo.putString("appPackageId", getReactApplicationContext().getPackageName());
        appInfo.putString("channelId", messageListener.getChannelId());

        // The provider's extra map is nested whole under the ext key.
        appInfo.putMap("ext", messageListener.getAppInfoExt());
        constants.put("appInfo", appInfo);

        return constants;
    }


    @ReactMethod
    public void appInfo(Promise promise) {

        if (configManager != null) {
            configManager.appInfo(getReactApplicationContext(), promise);
        }
    }

    @ReactMethod
    public void deviceInfo(Promise promise) {

        // Unlike the other methods, the route operation below runs when no implementation
        // exists.
        if (configManager != null) {
            configManager.deviceInfo(getReactApplicationContext(), promise);
            return;
        }
        operation("rn://get_deviceInfo", promise);
    }

}
