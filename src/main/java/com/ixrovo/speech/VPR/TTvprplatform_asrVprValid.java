/*
 * Sends one voice check to the voiceprint service for register, login, verify, reset or an ASR
 * liveness check and hands the outcome to the matching listener. Each public Do method builds a
 * new instance, sets exactly one listener field and calls innerDoWork, which wraps phone, bizType,
 * recognized text and session id into an asrVprValidReq serialized as JSON under a single
 * parameter. When the reply arrives, onComplete picks a listener by the bizType in the reply, and
 * every failure path falls through to a block that notifies whichever listener field is set. All
 * five Do methods read the session id from YzsUtil at call time, and all but DoAsrLivingDetect
 * read the recognized text from there as well.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.ApiNames;
import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;
import com.ixrovo.speech.UnisoundSpeech.ASR.IAsrVerifyListener;
import com.ixrovo.speech.tools.YzsUtil;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import org.json.JSONObject;

public class TTvprplatform_asrVprValid implements JkCallback<JSONObject> {
    /**
     * One listener field per kind of call, except that reset shares m_cbRegisterResp with
     * register; only the field set by the Do method used is non-null.
     */
    private IAsrVerifyListener mAsrVerifyListener = null;
    private IVprRegisterResponseListener m_cbRegisterResp = null;
    private IVprLoginResponseListener m_cbLoginResp = null;
    private IVprVerifyResponseListener m_cbVerifyResp = null;

    /**
     * Request body; type is always 1 here, and bizType uses the codes listed on its field.
     */
    private static class asrVprValidReq {
        public asrVprValidReq(int requestType, int bizType, String phoneNum, String asrText, String sessionId) {
            type = requestType;
            this.bizType = bizType;
            this.phoneNum = phoneNum;
            this.asrText = asrText;
            this.sessionId = sessionId;
        }

        /**
         * Used only by the liveness path, which also fills validateText.
         */
        public asrVprValidReq(int requestType, int bizType, String phoneNum, String asrText, String sessionId, String validateText) {
            type = requestType;
            this.bizType = bizType;
            this.phoneNum = phoneNum;
            this.asrText = asrText;
            this.sessionId = sessionId;
            this.validateText = validateText;
        }

        public int type;
        public int bizType;//1=注册,2=登录,3=验证,4=清空重录,5=ASR识别活体
        public String phoneNum;//手机号
        public String asrText;//ASR识别的文本
        public String sessionId;
        public String validateText;//ASR识别活体的文本
    }

    /**
     * Reply body; sinSuccess is the single attempt and finalSuccess the overall result, and
     * remainOps is passed through to the register, reset and liveness listeners.
     */
    private static class ModelAsrVprVaildResp {
        public boolean sinSuccess = false;//单次验证是否成功
        public boolean finalSuccess = false;//最终验证结果
        public int errorCode = 0;
        public String errMsg = "";
        public String cid = "";
        public String text = "";
        public int bizType = 0;
        public String ticket = "";
        public int remainOps = 0;
        public String display = "";
    }

    public static void DoLogin(String strPhoneNum, IVprLoginResponseListener caller) {
        TTvprplatform_asrVprValid worker = new TTvprplatform_asrVprValid();
        worker.m_cbLoginResp = caller;
        // Login is bizType 2; the text sent is whatever YzsUtil.getLastAsrRecongize() returns at
        // this moment.
        innerDoWork(strPhoneNum, 2, YzsUtil.getLastAsrRecongize(), worker);
    }

    public static void DoRegiste(String strPhoneNum, IVprRegisterResponseListener caller) {
        TTvprplatform_asrVprValid worker = new TTvprplatform_asrVprValid();
        worker.m_cbRegisterResp = caller;
        innerDoWork(strPhoneNum, 1, YzsUtil.getLastAsrRecongize(), worker);
    }

    public static void DoVerify(String strPhoneNum, IVprVerifyResponseListener caller) {
        TTvprplatform_asrVprValid worker = new TTvprplatform_asrVprValid();
        worker.m_cbVerifyResp = caller;
        innerDoWork(strPhoneNum, 3, YzsUtil.getLastAsrRecongize(), worker);
    }

    /**
     * Reset sends bizType 4 but reports through the register listener, so its replies arrive as
     * register results.
     */
    public static void DoReset(String strPhoneNum, IVprRegisterResponseListener caller) {
        TTvprplatform_asrVprValid worker = new TTvprplatform_asrVprValid();
        worker.m_cbRegisterResp = caller;
        innerDoWork(strPhoneNum, 4, YzsUtil.getLastAsrRecongize(), worker);
    }

    /**
     * Unlike the other Do methods, the caller supplies both the asr and validate text; the session
     * id still comes from YzsUtil.
     */
    public static void DoAsrLivingDetect(String strPhoneNum, String asr, String validate, IAsrVerifyListener caller) {
        TTvprplatform_asrVprValid worker = new TTvprplatform_asrVprValid();
        worker.mAsrVerifyListener = caller;
        innerDoWork(strPhoneNum, 5, asr, validate, worker);
    }

    private static void innerDoWork(String strPhoneNum, int iBizType, String lastAsrRecongize, TTvprplatform_asrVprValid worker) {
        final int iType = 1;
        // The session id is read when the request is built, not when the reply arrives.
        asrVprValidReq reqModel = new asrVprValidReq(iType, iBizType, strPhoneNum, lastAsrRecongize, YzsUtil.getLastSessionId());
        String reqJson = com.ixrovo.bricksandroid.framework.Library.json.JsonConverter.toJson(reqModel);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.ASR_VPR_VALID);
        builder.addParam("asrVprValidReq", reqJson);
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), worker);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        // Dispatch keys on retModel.bizType from the reply, not on the bizType sent; e.g. a
        // DoLogin worker receives ticket data only from a reply whose bizType is 2.
        if (m_iCode == 0 && jsonObject != null) {
            ModelAsrVprVaildResp retModel = JsonConverter.fromJson(jsonObject, ModelAsrVprVaildResp.class);
            if (retModel != null) {
                // Login passes finalSuccess and the ticket, with code 0 even when finalSuccess is
                // false.
                if (retModel.bizType == 2) {
                    if (m_cbLoginResp != null) {
                        m_cbLoginResp.OnVprLoginResponse(retModel.finalSuccess, retModel.ticket, 0);
                    }
                    return;
                } else if (retModel.bizType == 1) {
                    if (m_cbRegisterResp != null) {
                        // A failed single attempt is reported as all false, zero remainOps and an
                        // empty display, replacing the server's finalSuccess and remainOps.
                        if (retModel.sinSuccess) {
                            m_cbRegisterResp.OnVprRegisterResponse(retModel.finalSuccess, retModel.sinSuccess, retModel.remainOps, 0, retModel.display);
                        } else {
                            m_cbRegisterResp.OnVprRegisterResponse(false, false, 0, 0, "");
                        }
                    }
                    return;
                } else if (retModel.bizType == 3) {
                    if (m_cbVerifyResp != null) {
                        m_cbVerifyResp.OnVprVerifyResponse(retModel.finalSuccess, 0);
                    }
                    return;
                } else if (retModel.bizType == 4) {
                    if (m_cbRegisterResp != null) {
                        if (retModel.sinSuccess) {
                            // Reset reports the same way as register but always with an empty
                            // display string.
                            m_cbRegisterResp.OnVprRegisterResponse(retModel.finalSuccess, retModel.sinSuccess, retModel.remainOps, 0, "");
                        } else {
                            m_cbRegisterResp.OnVprRegisterResponse(false, false, 0, 0, "");
                        }
                    }
                    return;
                } else if (retModel.bizType == 5) {
                    if (mAsrVerifyListener != null) {
                        // Liveness reports both results and remainOps but no text.
                        mAsrVerifyListener.OnAsrVerifyResponse(retModel.finalSuccess, retModel.sinSuccess, retModel.remainOps, 0);
                    }
                    return;
                }
            }
        }

        // Reached on a nonzero code, a missing or unparseable body, or a bizType outside 1 to 5;
        // each worker has one listener set, so one callback fires, with the gateway code, which is
        // 0 whenever the body was present but unusable.
        if (m_cbLoginResp != null) {
            m_cbLoginResp.OnVprLoginResponse(false, "", m_iCode);
        }
        if (m_cbRegisterResp != null) {
            m_cbRegisterResp.OnVprRegisterResponse(false, false, 0, m_iCode, "");
        }
        if (m_cbVerifyResp != null) {
            m_cbVerifyResp.OnVprVerifyResponse(false, m_iCode);
        }
        if (mAsrVerifyListener != null) {
            mAsrVerifyListener.OnAsrVerifyResponse(false, false, 0, m_iCode);
        }
    }

    @Override
    public boolean onRawResponse(JkResponse rawResponse) {
        return false;
    }

    /**
     * Same as the other overload but also fills validateText; only DoAsrLivingDetect calls it.
     */
    private static void innerDoWork(String strPhoneNum, int iBizType, String lastAsrRecongize, String validate, TTvprplatform_asrVprValid worker) {
        final int iType = 1;
        asrVprValidReq reqModel = new asrVprValidReq(iType, iBizType, strPhoneNum, lastAsrRecongize, YzsUtil.getLastSessionId(), validate);
        String reqJson = JsonConverter.toJson(reqModel);

        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.ASR_VPR_VALID);
        builder.addParam("asrVprValidReq", reqJson);
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), worker);
    }
}
