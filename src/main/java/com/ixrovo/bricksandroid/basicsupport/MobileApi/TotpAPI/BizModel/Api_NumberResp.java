/*
 * Wraps one public int named value, with no behaviour.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

public class Api_NumberResp {
    public int value;
}
