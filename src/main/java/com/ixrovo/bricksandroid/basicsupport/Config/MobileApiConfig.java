package com.ixrovo.bricksandroid.basicsupport.Config;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_RegisterResp;

import java.nio.charset.Charset;

/**
 * The gateway session: the user (uid, token) and device (device token, seed key) credentials
 * that every gateway request carries, kept in the preferences ConfigReader reads, and the
 * offset between this device's clock and the gateway's.
 */
public class MobileApiConfig {
    private static MobileApiConfig sInstance;

    /** Gateway time minus local time, from the systime of the last reply. */
    private volatile long mServerTimeOffset = 0;

    public static synchronized MobileApiConfig getInstance() {
        if (sInstance == null) {
            sInstance = new MobileApiConfig();
        }
        return sInstance;
    }

    public static MobileApiConfig GetInstant() {
        return getInstance();
    }

    public static MobileApiConfig get() {
        return getInstance();
    }

    /** The logged-in user's id, or -1 when logged out. */
    public long getUserId() {
        return ConfigReader.getUid();
    }

    public long userId() {
        return getUserId();
    }

    public long getUid() {
        return getUserId();
    }

    /** The logged-in user's token, or "" when logged out. */
    public String getUserToken() {
        return ConfigReader.getUserToken();
    }

    public String getToken() {
        return getUserToken();
    }

    public String token() {
        return getUserToken();
    }

    public byte[] getTokenBytes() {
        String token = getUserToken();
        return TextUtils.isEmpty(token) ? null : token.getBytes(Charset.forName("UTF-8"));
    }

    /** The device token the gateway gave on device.registerKey. */
    public String getDeviceToken() {
        return ConfigReader.getDeviceToken();
    }

    public String GetDeviceToken() {
        return getDeviceToken();
    }

    /** The device's seed key, the secret requests are signed with. */
    public String getSeedKey() {
        return ConfigReader.getSeedKey();
    }

    public String getEncryptSeedKey() {
        return ConfigReader.getEncryptSeedKey();
    }

    public String getLastOaidUploadTime() {
        return String.valueOf(ConfigReader.getLastOaidUploadTime());
    }

    public long getServerTime() {
        return System.currentTimeMillis() + mServerTimeOffset;
    }

    public void setServerTime(long serverTime) {
        if (serverTime > 0) {
            mServerTimeOffset = serverTime - System.currentTimeMillis();
        }
    }

    public boolean needLogin() {
        return getUserId() <= 0 || TextUtils.isEmpty(getUserToken());
    }

    public void saveLoginModel(Api_USER_LoginResp resp) {
        saveLoginInfo(resp, ConfigReader.USER_SOURCE.NORMAL.ordinal());
        ConfigWriter.setNewRegister(false);
    }

    public void saveRegisterModel(Api_USER_RegisterResp resp) {
        ConfigWriter.setLoginInfo(resp.uid, resp.token, resp.expire, resp.webToken,
                ConfigReader.USER_SOURCE.NORMAL.name());
        ConfigWriter.setNewRegister(true);
    }

    public void saveLoginInfo(Api_USER_LoginResp resp, int source) {
        ConfigWriter.setLoginInfo(resp.uid, resp.token, resp.expire, resp.webToken,
                ConfigReader.USER_SOURCE.values()[source].name());
    }

    public void setMobilePhone(String mobile) {
        ConfigWriter.setMobilePhone(mobile);
    }

    public void saveMobile(String mobile) {
        setMobilePhone(mobile);
    }

    /** Stores the device token and seed key of a device.registerKey / device.renewDtk reply. */
    public void saveDeviceKey(String deviceToken, String seedKey) {
        ConfigWriter.setDeviceKey(deviceToken, seedKey);
    }

    /** Stores a renewed user token; expire is its lifetime in seconds. */
    public void saveToken(String token, long expire) {
        ConfigWriter.setToken(token, expire);
    }

    public boolean isTokenExpired() {
        long expire = ConfigReader.getUserTokenExpireTime();
        return expire > 0 && ConfigReader.getUserTokenRecvTime() + expire * 1000 < System.currentTimeMillis();
    }

    public void logout() {
        ConfigWriter.clearLogin();
    }

    public void clearDtkAndSeedKey() {
        ConfigWriter.clearDeviceKey();
    }
}
