/*
 * Serves the user plugin's calls from React Native by reading the signed-in user through
 * UserInfoWrapper and resolving the given Promise with a WritableMap. userDetailInfo sends id,
 * avatar key and display name, and adds the wrapper serialized as JSON when a profile exists.
 * userToken sends only the token. The lifecycle, operation and userInfo callbacks have empty
 * bodies.
 */
package com.pingan.rn.impl.user;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.consult.im.internal.user.UserProfileInfoProvider;
import com.ixrovo.reactnative.consult.kit.plugin.user.RNUserPlugin;
import com.ixrovo.support.util.JsonUtils;

public class RNMedUserInfoManagerImpl implements RNUserPlugin {
    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String method, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void userInfo(ReactContext reactContext, Promise promise) {

    }

    @Override
    public void userDetailInfo(ReactContext reactContext, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        UserInfoWrapper userInfoWrapper = new UserInfoWrapper();
        // The id is a long, so concatenation with "" turns it into a string; an id of 0 reaches JS
        // as "0".
        writableMap.putString("userId", userInfoWrapper.getUserId() + "");
        writableMap.putString("userHeadIconKey", userInfoWrapper.getUserIcon());
        writableMap.putString("userName", userInfoWrapper.getUserNickName());

        // Detail JSON is added only when the provider has a profile; otherwise the key is absent
        // and the promise still resolves with the three basic fields.
        if(UserProfileInfoProvider.get().getUserProfileInfo() != null) {
            // A serialization failure is printed and caught here, so the promise below still
            // resolves, without detailInfo.
            try {
                writableMap.putString("detailInfo", JsonUtils.toJson(userInfoWrapper));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        promise.resolve(writableMap);
    }

    @Override
    public void userToken(ReactContext reactContext, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        // A fresh wrapper reads the token from MobileApiConfig at call time, so each call sees the
        // current token.
        UserInfoWrapper userInfoWrapper = new UserInfoWrapper();
        writableMap.putString("userToken", userInfoWrapper.getUserToken());
        promise.resolve(writableMap);
    }

}
