package com.ixrovo.reactnative.consult.kit.plugin.user;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import lib.medic.reactnative.consult.core.ConsultAppContext;

public class JKNUserInfoManager extends BasicMedicJavaModule<RNUserPlugin> {

    public static final String RN_NAME = "JKNUserInfoManager";
    /**
     * Null when getImpl finds no RNUserPlugin, which sends every request method to its operation
     * fallback.
     */
    private RNUserPlugin userInfoManager;

    public JKNUserInfoManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override

    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        userInfoManager = getImpl(RNUserPlugin.class);
    }

    @ReactMethod
    public void userDetailInfo(Promise promise) {
        if (userInfoManager != null) {
            userInfoManager.userDetailInfo(getReactApplicationContext(), promise);
        } else {
            operation("rn://get_userDetailInfo", promise);
        }
    }

    @ReactMethod
    public void userInfo(Promise promise) {
        if (userInfoManager != null) {
            userInfoManager.userInfo(getReactApplicationContext(), promise);
        } else {
            operation("rn://get_userInfo", promise);
        }
    }

    @ReactMethod
    public void userToken(Promise promise) {
        if (userInfoManager != null) {
            userInfoManager.userToken(getReactApplicationContext(), promise);
        } else {
            operation("rn://get_userToken", promise);
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // Values are captured when getConstants runs, so a user set afterwards is not in this map.
        RNUserInfo userInfo =
                ConsultAppContext.getInstance().getUserInfo();
        // With no user, an empty map is returned and every key is absent in JavaScript.
        if (userInfo != null) {
            constants.put("userIdConst", userInfo.getUserId());
            constants.put("userNameConst", userInfo.getUserName());
            constants.put("userHeadIconKeyConst", userInfo.getUserHead());
            constants.put("userTokenConst", userInfo.getUserToken());
            // detailInfoConst is added only when the detail is non-null, so scripts must handle
            // the key being missing while the other four are present.
            if (userInfo.getUserDetail() != null)
                constants.put("detailInfoConst", userInfo.getUserDetail());
        }

        return constants;
    }
}
