/*
 * A plain data holder with two public string fields and no behaviour.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * Reply of user.requestSmsPassword.
 */
public class Api_USER_UpstreamSmsInfo {
    public String upstreamSmsPhoneNumber;
    public String smsContent;
}
