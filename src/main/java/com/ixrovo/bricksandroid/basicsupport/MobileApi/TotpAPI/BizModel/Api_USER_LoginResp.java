package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * Reply of user.smsPasswordLogin: the session the gateway opened.
 */
public class Api_USER_LoginResp {
    public long uid;
    public String token;
    /** Token lifetime in seconds. */
    public long expire;
    public String webToken;
    /** Seconds the account stays locked (code -370). */
    public long lockTime;
    public int m_iCode;
}
