/*
 * Unbinds the voiceprint tied to a phone number and tells the listener only whether this worked.
 * DoWork wraps the number in a one-field request, sends it as JSON under "vprUnBindReq", and
 * enqueues a fresh callback instance that holds the listener.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.ApiNames;
import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import org.json.JSONObject;

//解除声纹绑定 解纹
public class TTvprplatform_vprUnBind implements JkCallback<JSONObject> {
    /**
     * Carries only phoneNum; it shares its name with the request class in TTvprplatform_vprGenText
     * but is a separate nested type.
     */
    private static class vprTextReq {
        public String phoneNum = "";//手机号

        public vprTextReq(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        private vprTextReq() {
        }
    }

    /**
     * Reply body; only success reaches the listener.
     */
    private static class VprUnBindResp {
        public boolean success = false;
        public int errorCode;
        public String errMsg;
        public String cid;
    }

    private IVprUnBindResponseListener m_cbResp = null;

    public static void DoWork(String strPhoneNum, IVprUnBindResponseListener cb) {
        vprTextReq request = new vprTextReq(strPhoneNum);
        String reqJson = JsonConverter.toJson(request);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.VPR_UN_BIND);
        builder.addParam("vprUnBindReq", reqJson);
        TTvprplatform_vprUnBind worker = new TTvprplatform_vprUnBind();
        worker.m_cbResp = cb;
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), worker);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        if (m_cbResp == null) {
            return;
        }
        // Every failure, whether a nonzero code or a missing or unparseable body, becomes a plain
        // false, since the listener takes no error code.
        if (m_iCode == 0 && jsonObject != null) {
            VprUnBindResp retModel = JsonConverter.fromJson(jsonObject, VprUnBindResp.class);
            if (retModel == null) {
                m_cbResp.OnVprUnBindResponse(false);
                return;
            }
            m_cbResp.OnVprUnBindResponse(retModel.success);
        } else {
            m_cbResp.OnVprUnBindResponse(false);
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
