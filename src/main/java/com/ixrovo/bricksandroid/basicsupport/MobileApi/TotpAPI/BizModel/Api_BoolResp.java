/*
 * Wraps one public boolean named value, with no behaviour.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

public class Api_BoolResp {
    public boolean value;
}
