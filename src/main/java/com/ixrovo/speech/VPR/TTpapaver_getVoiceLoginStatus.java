/*
 * Asks the gateway for the current voice-login state and turns the numeric reply into a
 * VoiceLoginStatus for the listener. DoWork creates a fresh instance per call, stores the listener
 * on it and passes that instance as the request's callback, so onComplete reports to the listener
 * of its own request.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.ApiNames;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_NumberResp;
import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import org.json.JSONObject;

//获取手机声纹登录状态
public class TTpapaver_getVoiceLoginStatus implements JkCallback<JSONObject> {
    /**
     * Set only by DoWork; when it is null, onComplete drops the result.
     */
    private IVprGetVoiceLoginStatusListener m_cbResp = null;

    public static void DoWork(IVprGetVoiceLoginStatusListener cb) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.GET_VOICE_LOGIN_STATUS);
        TTpapaver_getVoiceLoginStatus caller = new TTpapaver_getVoiceLoginStatus();
        caller.m_cbResp = cb;
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), caller);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        if (m_cbResp == null) {
            return;
        }
        // Code 0 with a body is the only path that reads resp.value; every other outcome is UnKown
        // with the gateway code.
        if (m_iCode == 0 && jsonObject != null) {
            Api_NumberResp resp = JsonConverter.fromJson(jsonObject, Api_NumberResp.class);
            if (resp == null) {
                // A body that does not parse reports UnKown with code 0, the same pair an
                // unrecognized value gives.
                m_cbResp.OnResponse(VoiceLoginStatus.UnKown, 0);
                return;
            }
            // Values 0, 1 and 2 map to UnBind, BindUnOpen and BindOpened, the same numbers
            // TTpapaver_saveVoiceLoginStatus sends; e.g. a reply value of 2 gives BindOpened with
            // code 0, while 3 falls to default and gives UnKown.
            switch (resp.value) {
                case 0:
                    m_cbResp.OnResponse(VoiceLoginStatus.UnBind, 0);
                    break;
                case 1:
                    m_cbResp.OnResponse(VoiceLoginStatus.BindUnOpen, 0);
                    break;
                case 2:
                    m_cbResp.OnResponse(VoiceLoginStatus.BindOpened, 0);
                    break;
                default:
                    m_cbResp.OnResponse(VoiceLoginStatus.UnKown, 0);
            }
        } else {
            m_cbResp.OnResponse(VoiceLoginStatus.UnKown, m_iCode);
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
