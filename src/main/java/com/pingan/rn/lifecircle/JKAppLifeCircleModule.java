/*
 * Lets JS ask whether the app is in the foreground. isAppForeground resolves its Promise with the
 * boolean from ConsultImClient's consulting state config.
 */
package com.pingan.rn.lifecircle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.consult.im.ConsultImClient;

/**
 * APP 生命周期的 -- 交互类
 */
public class JKAppLifeCircleModule extends ReactContextBaseJavaModule {

    public JKAppLifeCircleModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void isAppForeground(Promise promise) {
        promise.resolve(ConsultImClient.get().getConsultingStateConfig().isForeground());
    }

    @Override
    public String getName() {
        // JS looks the module up by this name, not by the class name.
        return "JKAppLifeCircleAndroid";
    }
}
