/*
 * Holds the event names used for SDK telemetry and sends each event as a one-off APM log under the
 * fixed tag ConsultImSdkApm.
 */
package com.ixrovo.consult.im.support.apm;

import com.ixrovo.consult.im.support.apm2.AmpLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApmProxy {
    /**
     * Has SOURCE retention, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventNAME {
    }

    public static final String EVENT_MSG_RECV = "msg_receive";
    public static final String EVENT_MSG_MODIFY = "msg_modify";
    public static final String EVENT_MSG_SEND_FAILED_NAME = "SendMsgEndFailed";
    public static final String EVENT_MSG_SEND_SUCCESSFUL = "SendMsgEndSuccess";
    public static final String EVENT_MSG_SEND_RETRY = "SendMsgRetry";
    public static final String EVENT_MSG_SEND_START = "SendMsgBegin";//消息发送动作
    public static final String EVENT_MSG_SEND_ACTION_NAME = "SendMsgAction";//消息发送动作
    public static final String EVENT_DISCONNECT_SEND_NAME = "disconnect_when_send";
    public static final String EVENT_MSG_SEND_ACK_MSG_NAME = "msg_send_ack";
    public static final String EVENT_ACK_MSG_RECEIVED = "ReceivedACKMsg";
    public static final String EVENT_MSG_RECEIVED = "ReceivedMsg";
    public static final String EVENT_MSG_RECREATE_XMPP_CONN = "recreateXmppConn";
    public static final String EVENT_MSG_ENTRANCE_DOCTOR_ID_EMPTY = "pajk_app_im_receive_msg_entranceDoctorId_error";

    private static final String APM_LOG_TAG = "ConsultImSdkApm";

    /**
     * Builds a fresh request on each call, adds one entry keyed by the event name with params
     * serialized by toJsonString, and sends it at once. params must be non-null, because
     * toJsonString is called on it.
     */
    public static void postApmLog(String name, ApmParams params) {
        AmpLogger.newApmLog(APM_LOG_TAG)
                .log(name, params.toJsonString())
                .send();
    }

    /**
     * Same as above, for params that are already a string.
     */
    public static void postApmLog(String name, String params) {
        AmpLogger.newApmLog(APM_LOG_TAG)
                .log(name, params)
                .send();
    }
}
