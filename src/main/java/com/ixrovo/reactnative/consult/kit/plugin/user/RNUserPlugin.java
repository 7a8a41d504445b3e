package com.ixrovo.reactnative.consult.kit.plugin.user;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNMedUserInfoManagerImpl).
 */
public interface RNUserPlugin extends ConsultBridge {
    void userInfo(ReactContext reactContext, Promise promise);

    void userDetailInfo(ReactContext reactContext, Promise promise);

    void userToken(ReactContext reactContext, Promise promise);
}
