/*
 * Sends a new voice-login state to the gateway and reports whether the server accepted it. DoWork
 * turns the VoiceLoginStatus into the string "0", "1" or "2" under "status", then enqueues a fresh
 * callback instance that carries the listener.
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

//修改语音免密码登录开关状态
public class TTpapaver_saveVoiceLoginStatus implements JkCallback<JSONObject> {
    private IVprSaveVoiceLoginStatusListener m_cbResp = null;

    public static void DoWork(VoiceLoginStatus status, IVprSaveVoiceLoginStatusListener cb) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.SAVE_VOICE_LOGIN_STATUS);
        // The numbers match the values TTpapaver_getVoiceLoginStatus decodes, so a state read
        // there can be written back unchanged. A null status throws NullPointerException from this
        // switch.
        switch (status) {
            case UnBind:
                builder.addParam("status", "0");
                break;
            case BindUnOpen:
                builder.addParam("status", "1");
                break;
            case BindOpened:
                builder.addParam("status", "2");
                break;
            // Any other value, such as UnKown, returns before a request is enqueued, so cb is
            // never called.
            default:
                return;
        }
        TTpapaver_saveVoiceLoginStatus caller = new TTpapaver_saveVoiceLoginStatus();
        caller.m_cbResp = cb;
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), caller);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        if (m_cbResp == null) {
            return;
        }
        // Code 0 with a parseable body passes the server's value with code 0; an unparseable body
        // gives false with -100; anything else gives false with the gateway code.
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
