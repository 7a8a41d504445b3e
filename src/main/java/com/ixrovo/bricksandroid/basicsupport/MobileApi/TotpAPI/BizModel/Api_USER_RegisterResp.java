package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * Reply of user.register: the session the gateway opened.
 */
public class Api_USER_RegisterResp {
    public long uid;
    public String token;
    /** Token lifetime in seconds. */
    public long expire;
    public String webToken;
}
