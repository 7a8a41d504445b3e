/*
 * Each setter opens a fresh editor on the gateway's private preference file, writes or removes a
 * fixed set of keys, and applies them as one batch. Readers of the same file see the new values at
 * once, while the disk write happens later. Only the HTTP DNS time setter is public.
 */
package com.ixrovo.bricksandroid.basicsupport.Config;

import android.content.Context;
import android.content.SharedPreferences;

import foundation.infra.gateway.api.config.GlobalConfig;

/**
 * Setters over the SharedPreferences file that ConfigReader reads, under the same keys.
 */
public class ConfigWriter {

    static SharedPreferences.Editor edit() {
        return GlobalConfig.getAppContext()
                .getSharedPreferences(GlobalConfig.getSharedPrefName(), Context.MODE_PRIVATE).edit();
    }

    public static void SetHttpDnsConfigLastUpdateTime(long time) {
        edit().putLong("http_dns_config_last_update_time", time).apply();
    }

    /**
     * The receive time is stamped here with the local clock, and isTokenExpired counts the expiry
     * from it; for example, an expire of 3600 lapses 3,600,000 ms after this write.
     */
    static void setLoginInfo(long uid, String token, long expire, String webToken, String source) {
        edit().putLong("uid", uid)
                .putString("user_token", token)
                .putLong("user_token_expire_time", expire)
                .putLong("user_token_recv_time", System.currentTimeMillis())
                .putString("web_user_token", webToken)
                .putString("user_source", source)
                .apply();
    }

    /**
     * Touches only the token keys, leaving uid, web token and source as they were.
     */
    static void setToken(String token, long expire) {
        edit().putString("user_token", token)
                .putLong("user_token_expire_time", expire)
                .putLong("user_token_recv_time", System.currentTimeMillis())
                .apply();
    }

    static void setNewRegister(boolean isNew) {
        edit().putBoolean("user_is_newregister", isNew).apply();
    }

    static void setMobilePhone(String mobile) {
        edit().putString("mobile_phone", mobile).apply();
    }

    static void setDeviceKey(String deviceToken, String seedKey) {
        edit().putString("device_token_newapi", deviceToken).putString("seedkey", seedKey).apply();
    }

    /**
     * Only the user login keys are removed; the new-register flag and device keys stay.
     */
    static void clearLogin() {
        edit().remove("uid").remove("user_token").remove("user_token_expire_time")
                .remove("user_token_recv_time").remove("web_user_token").remove("mobile_phone")
                .remove("login_code").remove("user_source").apply();
    }

    /**
     * Also drops the encrypt_ keys, which no setter here writes.
     */
    static void clearDeviceKey() {
        edit().remove("device_token_newapi").remove("seedkey")
                .remove("encrypt_device_token_newapi").remove("encrypt_seedkey").apply();
    }
}
