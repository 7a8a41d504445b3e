/*
 * Builds telemetry records for the stages of sending a message: begin, retry, action, success and
 * failure. Each record is an ApmParams chain keyed by the message uuid plus a timestamp. All
 * records pass through onMessageSendLog, which writes them to the log file and posts them to APM
 * under an event name. Overloads that take a message do nothing when it is null. A failure record
 * can come from an ImMessage, from a MessageSend, or from a bare uuid looked up among messages
 * still being sent.
 */
package com.ixrovo.consult.im.internal.send.log

import com.ixrovo.consult.im.internal.Utils
import com.ixrovo.consult.im.internal.room.entity.MessageSend
import com.ixrovo.consult.im.internal.send.CancelableTaskManager
import com.ixrovo.consult.im.internal.send.MessageSendErrorCode
import com.ixrovo.consult.im.internal.send.MessageSenderCounter
import com.ixrovo.consult.im.internal.utils.XmppNetWorkInfoUtils
import com.ixrovo.consult.im.log.LogUtils
import com.ixrovo.consult.im.msg.ImMessage
import com.ixrovo.consult.im.support.apm.ApmParams
import com.ixrovo.consult.im.support.apm.ApmProxy

internal object ImMessageSenderLog {

    /**
     * Recomputed on every read, so each record carries the time it was built.
     */
    private val currentTime: String
        get() = Utils.getCurrentTime()

    /**
     * Shorthand for the three-argument form with an empty extMsg.
     */
    @JvmStatic
    fun onMessageSendAction(msg: ImMessage?, action: String) {
        onMessageSendAction(msg, action, "")
    }

    /**
     * manul-count is read from MessageSenderCounter for this uuid, and resendFlag separates a
     * first send from a resend.
     */
    @JvmStatic
    fun onMessageSendBegin(msg: ImMessage?, isReSend: Boolean) {
        if (msg != null) {
            onMessageSendLog(
                "SendMsgBegin",
                ApmParams.newOne()
                    .addParam("uuid", msg.uuid)
                    .addParam(
                        "manul-count", MessageSenderCounter.getCounter(
                            msg.uuid
                        )
                    )
                    .addParam("resendFlag", isReSend)
                    .addParam("sendTime", currentTime)
                    .addParam("sourceFrom", msg.sourFrom)
                    .addParam("msgType", msg.type)
                    .addParam("msgSubType", msg.msgType)
            )
        }
    }

    /**
     * Looks up the uuid among sending messages in CancelableTaskManager and passes the result to
     * the MessageSend overload. That overload logs nothing if the lookup yields null. Any
     * throwable from the lookup or the logging is swallowed, so failure reporting never propagates
     * to the caller.
     */
    @JvmStatic
    fun onMessageSendFailed(uuid: String?, code: Int) {
        try {
            onMessageSendFailed(
                CancelableTaskManager.getInstance().findSendingMessage(
                    uuid
                ), code)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Single sink for every event in this object: the same params go to the file log as JSON and
     * to ApmProxy under eventName.
     */
    @JvmStatic
    fun onMessageSendLog(eventName: String, params: ApmParams) {
        LogUtils.log2File(eventName, "sendMessageLog: " + params.toJsonString())
        ApmProxy.postApmLog(eventName, params)
    }

    /**
     * Unlike the begin record, a retry record omits the counter and the resend flag.
     */
    @JvmStatic
    fun onMessageSendReTry(msg: ImMessage?) {
        if (msg != null) {
            onMessageSendLog(
                "SendMsgRetry",
                ApmParams.newOne()
                    .addParam("uuid", msg.uuid)
                    .addParam("sendTime", currentTime)
                    .addParam("sourceFrom", msg.sourFrom)
                    .addParam("msgType", msg.type)
                    .addParam("msgSubType", msg.msgType)
            )
        }
    }

    /**
     * Needs only ids, not the message object; the record pairs the local uuid with realMsgId.
     */
    @JvmStatic
    fun onMessageSendSuccessful(uuid: String, realMsgId: String) {
        onMessageSendLog(
            "SendMsgEndSuccess",
            ApmParams.newOne()
                .addParam("uuid", uuid)
                .addParam("realMsgId", realMsgId)
                .addParam("time", currentTime)
        )
    }

    /**
     * Logs a step named by action. Connection state and network type are read when the call is
     * made, so the record shows the link state at that step.
     */
    @JvmStatic
    fun onMessageSendAction(msg: ImMessage?, action: String, extMsg: String) {
        if (msg != null) {
            onMessageSendLog(
                "SendMsgAction",
                ApmParams.newOne()
                    .addParam("uuid", msg.uuid)
                    .addParam("time", currentTime)
                    .addParam("action", action)
                    .addParam("extMsg", extMsg)
                    .addParam("feature", msg.feature)
                    .addParam("msgType", msg.type)
                    .addParam("msgSubType", msg.msgType)
                    .addParam(
                        "xmppConnectState",
                        XmppNetWorkInfoUtils.getXmppConnectState()
                    )
                    .addParam(
                        "netWorkType",
                        XmppNetWorkInfoUtils.getCurrentNetWorkType()
                    )
            )
        }
    }

    /**
     * Builds the same failure event as the ImMessage overload with fewer network fields, under the
     * key netWorkType. Errors while building or posting are swallowed.
     */
    @JvmStatic
    fun onMessageSendFailed(msg: MessageSend?, code: Int) {
        if (msg != null) {
            try {
                onMessageSendLog(
                    "SendMsgEndFailed",
                    ApmParams.newOne()
                        .addParam("uuid", msg.uuid)
                        .addParam("time", currentTime)
                        .addParam("fail-code", code)
                        .addParam(
                            "fail-reason",
                            MessageSendErrorCode.getErrorMsgByCode(code)
                        )
                        .addParam("feature", msg.feature)
                        .addParam("msgType", msg.type)
                        .addParam("msgSubType", msg.msgType)
                        .addParam(
                            "xmppConnectState",
                            XmppNetWorkInfoUtils.getXmppConnectState()
                        )
                        .addParam(
                            "netWorkType",
                            XmppNetWorkInfoUtils.getCurrentNetWorkType()
                        )
                )
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Fullest failure record, adding network connection state and operator name under networkType.
     * No try block surrounds the call, so exceptions reach the caller.
     */
    @JvmStatic
    fun onMessageSendFailed(msg: ImMessage?, code: Int) {
        if (msg != null) {
            onMessageSendLog(
                "SendMsgEndFailed",
                ApmParams.newOne()
                    .addParam("uuid", msg.uuid)
                    .addParam("time", currentTime)
                    .addParam("fail-code", code)
                    .addParam(
                        "fail-reason",
                        MessageSendErrorCode.getErrorMsgByCode(code)
                    )
                    .addParam("feature", msg.feature)
                    .addParam("msgType", msg.type)
                    .addParam("msgSubType", msg.msgType)
                    .addParam(
                        "xmppConnectState",
                        XmppNetWorkInfoUtils.getXmppConnectState()
                    )
                    .addParam(
                        "networkType",
                        XmppNetWorkInfoUtils.getCurrentNetWorkType()
                    )
                    .addParam(
                        "networkConnectState",
                        XmppNetWorkInfoUtils.getCurrentNetWorkConnectState()
                    )
                    .addParam(
                        "networkOperatorName",
                        XmppNetWorkInfoUtils.getCurrentNetWorkOperatorName()
                    )
            )
        }
    }
}
