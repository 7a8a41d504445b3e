/*
 * Wraps one public String named value, with no behaviour.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

public class Api_StringResp {
    public String value;
}
