/*
 * Requests a text from the voiceprint service for a phone number and passes it to the listener.
 * DoWork packs type 1, the caller's bizType and the phone number into a vprTextReq, sends it as
 * JSON under "vprTextReq", and enqueues a fresh callback instance that holds the listener.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.ApiNames;
import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import org.json.JSONObject;

public class TTvprplatform_vprGenText implements JkCallback<JSONObject> {
    /**
     * Request body; DoWork always sets type to 1.
     */
    private static class vprTextReq {
        public vprTextReq(int requestType, int bizType, String phoneNum) {
            type = requestType;
            this.bizType = bizType;
            this.phoneNum = phoneNum;
        }

        private vprTextReq() {
        }

        public int type = 0;
        public int bizType = 0;
        public String phoneNum = "";//手机号
    }

    /**
     * When this is null, onComplete returns without reporting anything.
     */
    private IVprRandTextResponseListener m_cbRandText = null;

    public static void DoWork(String strPhoneNum, int iBizType, IVprRandTextResponseListener cb) {
        final int iType = 1;
        vprTextReq request = new vprTextReq(iType, iBizType, strPhoneNum);
        String reqJson = JsonConverter.toJson(request);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.VPR_GEN_TEXT);
        builder.addParam("vprTextReq", reqJson);
        TTvprplatform_vprGenText worker = new TTvprplatform_vprGenText();
        worker.m_cbRandText = cb;
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), worker);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        if (m_cbRandText == null) {
            return;
        }
        if (m_iCode == 0 && jsonObject != null) {
            // The reply is read into VprRandText.ModelVprRandTextResp, whose success and text are
            // passed on with code 0.
            VprRandText.ModelVprRandTextResp retModel = JsonConverter.fromJson(jsonObject, VprRandText.ModelVprRandTextResp.class);
            // An unparseable body reports false, empty text and -100; a transport failure reports
            // false, empty text and the gateway code.
            if (retModel == null) {
                m_cbRandText.OnVprRandTextResponse(false, "", -100);
                return;
            }
            m_cbRandText.OnVprRandTextResponse(retModel.success, retModel.text, 0);
        } else {
            m_cbRandText.OnVprRandTextResponse(false, "", m_iCode);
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
