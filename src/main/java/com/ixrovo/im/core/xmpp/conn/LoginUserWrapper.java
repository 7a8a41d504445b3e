/*
 * Reads the current user's id and token from the MobileApiConfig singleton, and keeps an app id
 * that the caller sets in a static field.
 */
package com.ixrovo.im.core.xmpp.conn;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;

public class LoginUserWrapper {

    public LoginUserWrapper() {
    }

    public static long getUserId() {
        return MobileApiConfig.getInstance().getUserId();
    }

    /**
     * Requires both a positive id and a non-empty token; id 0 with any token gives false.
     */
    public static boolean isUserLogin() {
        long userId = MobileApiConfig.getInstance().getUserId();
        String userToken = MobileApiConfig.getInstance().getUserToken();
        return userId > 0L && !TextUtils.isEmpty(userToken);
    }

    public static String getUserToken() {
        return MobileApiConfig.getInstance().getUserToken();
    }

    public static String getUserIdStr() {
        return String.valueOf(getUserId());
    }

    private static String mAppId;

    public static void setAppId(String appId) {
        mAppId = appId;
    }

    /**
     * Null until setAppId is called.
     */
    public static String getAppId() {
        return mAppId;
    }

}
