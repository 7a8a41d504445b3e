/*
 * Asks the voiceprint service to rebuild the voiceprint for a phone number and reports success
 * with an error code. DoWork serializes a vprRebuildReq, with type fixed at 1 and the caller's
 * bizType, into the "vprRebuildReq" parameter, then enqueues a fresh callback instance that holds
 * the listener.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import org.json.JSONObject;

//重建声纹
public class TTvprplatform_reBuild implements JkCallback<JSONObject> {
    private static class vprRebuildReq {
        public int type = 0;
        public int bizType = 0;
        public String phoneNum = "";//手机号

        public vprRebuildReq(int requestType, int bizType, String phoneNum) {
            type = requestType;
            this.bizType = bizType;
            this.phoneNum = phoneNum;
        }

        private vprRebuildReq() {
        }
    }

    /**
     * Reply body; only success and errorCode reach the listener.
     */
    private static class Api_VPRPLATFORM_VprRebuildResp {
        public boolean success;
        public int errorCode;
        public String errMsg;
        public String cid;
        public int bizType;
    }

    private IVprReBuildResponseListener m_cbResult = null;

    /**
     * iBizType is sent unchanged, with no range check.
     */
    public static void DoWork(String strPhoneNum, int iBizType, IVprReBuildResponseListener cb) {
        final int iType = 1;
        vprRebuildReq request = new vprRebuildReq(iType, iBizType, strPhoneNum);
        String reqJson = JsonConverter.toJson(request);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName("vprplatform.reBuild");
        builder.addParam("vprRebuildReq", reqJson);
        TTvprplatform_reBuild worker = new TTvprplatform_reBuild();
        worker.m_cbResult = cb;
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), worker);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        if (m_cbResult == null) {
            return;
        }
        // On a parsed reply the service's own errorCode is passed rather than 0, so a false
        // success can carry the server's reason; an unparseable body gives false with -100, and a
        // transport failure gives the gateway code.
        if (m_iCode == 0 && jsonObject != null) {
            Api_VPRPLATFORM_VprRebuildResp resp = JsonConverter.fromJson(jsonObject, Api_VPRPLATFORM_VprRebuildResp.class);
            if (resp == null) {
                m_cbResult.OnVprReBuildResponse(false, -100);
                return;
            }
            m_cbResult.OnVprReBuildResponse(resp.success, resp.errorCode);
        } else {
            m_cbResult.OnVprReBuildResponse(false, m_iCode);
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
