/*
 * Asks the gateway whether voice login is open for a given mobile number and passes the boolean to
 * the listener; each DoWork call makes its own callback instance holding that listener.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.ApiNames;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_BoolResp;
import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import org.json.JSONObject;

//根据手机号查询是否开启手机声纹登录
public class TTpapaver_isVoiceLoginOpen implements JkCallback<JSONObject> {
    private IVprIsVoiceLoginOpenListener m_cbResp = null;

    public static void DoWork(String strPhone, IVprIsVoiceLoginOpenListener cb) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.IS_VOICE_LOGIN_OPEN);
        // The number is sent as given under "mobile"; no format check is done here.
        builder.addParam("mobile", strPhone);
        builder.setVersion(1);
        TTpapaver_isVoiceLoginOpen caller = new TTpapaver_isVoiceLoginOpen();
        caller.m_cbResp = cb;
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), caller);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        if (m_cbResp == null) {
            return;
        }
        // On code 0 with a body the server's value is reported with code 0; a body that does not
        // parse reports false with -100, and any other outcome reports false with the gateway
        // code.
        if (m_iCode == 0 && jsonObject != null) {
            Api_BoolResp resp = JsonConverter.fromJson(jsonObject, Api_BoolResp.class);
            if (resp == null) {
                m_cbResp.OnResponse(false, -100);
                return;
            }
            m_cbResp.OnResponse(resp.value, 0);
        } else {
            m_cbResp.OnResponse(false, m_iCode);
        }
    }

    /**
     * Returns false without inspecting the raw response.
     */
    @Override
    public boolean onRawResponse(JkResponse rawResponse) {
        return false;
    }
}
