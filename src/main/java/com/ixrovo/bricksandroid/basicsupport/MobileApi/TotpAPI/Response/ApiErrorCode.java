package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response;

/**
 * Gateway error codes (stat.code) and the text shown for them.
 */
public class ApiErrorCode {
    public static final int SUCCESS = 0;
    public static final int UNKNOWN = -1;
    public static final int NETWORK_ERROR = -2;
    /** The device token is unknown to the gateway: register the device key again. */
    public static final int DEVICE_NOT_REGISTERED = -4;
    /** The user token is unknown or expired. */
    public static final int TOKEN_INVALID = -180;
    public static final int DEVICE_KEY_EXPIRED = -182;
    public static final int DEVICE_KEY_INVALID = -183;
    /** The SMS (dynamic) code does not match, as the login screens read -260. */
    public static final int SIGNATURE_ERROR = -260;
    /** The user token was replaced by a login elsewhere. */
    public static final int TOKEN_KICKED = -320;
    public static final int TOKEN_EXPIRED = -340;
    /** The call needs a logged-in user and none was sent. */
    public static final int NEED_LOGIN = -360;
    /** API code of user.smsPasswordLogin for a locked account. */
    public static final int USER_LOCKED = -370;

    public static String getErrorString(int code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case NETWORK_ERROR:
                return "网络连接失败，请检查网络";
            case DEVICE_NOT_REGISTERED:
                return "设备未注册";
            case TOKEN_INVALID:
                return "登录已失效，请重新登录";
            case DEVICE_KEY_EXPIRED:
            case DEVICE_KEY_INVALID:
                return "设备密钥已过期";
            case SIGNATURE_ERROR:
                return "验证码错误";
            case TOKEN_KICKED:
                return "账号已在其他设备登录";
            case TOKEN_EXPIRED:
                return "登录已过期，请重新登录";
            case NEED_LOGIN:
                return "请先登录";
            case USER_LOCKED:
                return "账号已被锁定";
            default:
                return "服务器繁忙，请稍后再试(" + code + ")";
        }
    }
}
