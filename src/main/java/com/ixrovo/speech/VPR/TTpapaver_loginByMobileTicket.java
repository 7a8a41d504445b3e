/*
 * Logs in with a mobile number and a ticket through the gateway and, on success, stores the
 * session locally before telling the listener. DoWork keeps the number on the callback instance
 * because onComplete needs it for saving and the reply does not carry it. onComplete parses the
 * reply, copies it into an Api_USER_LoginResp, saves the login info, saves the mobile and only
 * then notifies, so the listener runs after MobileApiConfig holds the new session.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.ApiNames;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.framework.Library.json.JsonConverter;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

import org.json.JSONObject;

public class TTpapaver_loginByMobileTicket implements JkCallback<JSONObject> {
    private ILoginByMobileTicketResponseListener m_cbResp = null;
    private String m_strPhoneNum = "";

    /**
     * Shape of the login reply for JsonConverter; only uid, token, expire and webToken are copied
     * on.
     */
    private static class Api_PAPAVER_LoginCommonResp {
        public long uid;
        public String token;
        public long expire;
        public String webToken;
        public int channelId;
        public String channelName;
        public boolean newlyReg;
    }

    public static void DoWork(String strPhoneNum, String strTicket, ILoginByMobileTicketResponseListener cb) {
        JkRequest.Builder builder = new JkRequest.Builder();
        builder.setApiName(ApiNames.LOGIN_BY_MOBILE_TICKET);
        builder.addParam("mobile", strPhoneNum);
        builder.addParam("ticket", strTicket);
        TTpapaver_loginByMobileTicket caller = new TTpapaver_loginByMobileTicket();
        caller.m_cbResp = cb;
        caller.m_strPhoneNum = strPhoneNum;
        ASyncApiRequest.enqueueGateWayRequest(builder.build(), caller);
    }

    @Override
    public void onComplete(int m_iCode, JSONObject jsonObject) {
        if (m_cbResp == null) {
            return;
        }
        // Every failure, transport or unparseable body, reports false; on the parse path the code
        // passed is m_iCode, which is 0 there.
        if (m_iCode == 0 && jsonObject != null) {
            Api_PAPAVER_LoginCommonResp resp = JsonConverter.fromJson(jsonObject, Api_PAPAVER_LoginCommonResp.class);
            if (resp == null) {
                m_cbResp.OnResponse(false, m_iCode);
                return;
            }
            Api_USER_LoginResp loialLogin = new Api_USER_LoginResp();
            loialLogin.expire = resp.expire;
            loialLogin.token = resp.token;
            loialLogin.uid = resp.uid;
            loialLogin.webToken = resp.webToken;
            // The login is saved under the YaoGui user source, passed as its ordinal.
            MobileApiConfig.getInstance().saveLoginInfo(loialLogin, ConfigReader.USER_SOURCE.YaoGui.ordinal());
            // m_strPhoneNum holds the number given to DoWork, or "" if it was never set.
            MobileApiConfig.getInstance().saveMobile(m_strPhoneNum);
            loialLogin.m_iCode = m_iCode;
            m_cbResp.OnResponse(true, 0);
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
