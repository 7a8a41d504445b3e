/*
 * Works out why a message failed to send and returns the cause as a JSON string, combining the
 * network, file-upload, connection and send-time monitors. Senders call noteSendMessageTime at
 * each attempt and report upload failures, connect exceptions, passive disconnects and ping
 * results through the update methods. On failure they ask getErrorInfo for the cause, and
 * removeMessageNote drops a message's per-message records. init(Context) must run first, because
 * it gives the network monitor its context and starts its sampling timer.
 */
package com.ixrovo.im.core.xmpp.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录消息发送过程中的一些状态变更
 *
 * 思路：消息（文本，图片，视频）发送失败统计，统计发送失败原因
 * 用来统计埋点需求，记录消息发送失败原因
 */
@Instrumented
public class MonitorManager {
    private static volatile MonitorManager instance;

    private String analyseFailedReason(String clientId, Boolean isManMade, String detail) {
        String reason;
        // The checks run in a fixed priority and the first match wins: man-made, no network during
        // the attempts, recorded upload failure, connect exception, unstable link, and otherwise a
        // missing ack. For example, a message whose attempts mostly fell in offline samples is
        // reported as NO_NETWORK even if an upload failure was also stored. A non-empty detail
        // skips every check. Because isManMade is unboxed, it must not be null when detail is
        // empty.
        if (!TextUtils.isEmpty(clientId) && TextUtils.isEmpty(detail)) {
            if (isManMade) {
                reason = analyseManMadeReason();
            } else if (!NetWorkMonitor.getInstance().hasNetWork(clientId)) {
                reason = NetWorkMonitor.getInstance().getErrorInfo();
            } else if (FileUploadMonitor.getInstance().getUploadState(clientId)) {
                reason = FileUploadMonitor.getInstance().getErrorInfo(clientId);
            } else if (IMConnectMonitor.getInstance().analyseXMPPConnect()) {
                // Connection problems are global, not per message, so any exception since the last
                // clear affects every message analysed afterwards.
                reason = IMConnectMonitor.getInstance().getFailedReason(IMErrorCode.XMPP_CONNECT_EXCEPTION.code);
            } else if (IMConnectMonitor.getInstance().analyseNetWorkStable()) {
                reason = IMConnectMonitor.getInstance().getFailedReason(IMErrorCode.NETWORK_NOT_STABLE.code);
            } else {
                reason = analyseNotReceiveAckFailedMessage();
            }
        } else {
            // The detail text is wrapped in braces as is, so a detail of a gives {a}.
            reason = "{" + detail + "}";
        }

        return reason;
    }

    private String analyseManMadeReason() {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("code", IMErrorCode.MAN_MADE_ERROR.code);
            errorJson.put("reason", IMErrorCode.MAN_MADE_ERROR.reason);
            return JSONObjectInstrumentation.toString(errorJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return JSONObjectInstrumentation.toString(errorJson);
        }
    }

    /**
     * 消息发送过程中既无网络故障，也无文件上传失败和连接异常时，归因为没有收到ack
     */
    private String analyseNotReceiveAckFailedMessage() {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("code", IMErrorCode.NOT_RECEIVE_ACK.code);
            errorJson.put("reason", IMErrorCode.NOT_RECEIVE_ACK.reason);
            return JSONObjectInstrumentation.toString(errorJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return JSONObjectInstrumentation.toString(errorJson);
        }
    }

    public static MonitorManager getInstance() {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Also stops network sampling, so no new samples are taken until init runs again.
     */
    public void clear() {
        NetWorkMonitor.getInstance().clear();
        FileUploadMonitor.getInstance().clear();
        IMConnectMonitor.getInstance().clear();
        MessageSendTimeNoteManager.getInstance().clear();
    }

    public String getErrorInfo(String clientId, Boolean isManMade, String detail) {
        // An empty or null clientId skips analysis; a null detail then gives {null}.
        if (!TextUtils.isEmpty(clientId)) {
            return analyseFailedReason(clientId, isManMade, detail);
        }

        return "{" + detail + "}";
    }

    public void init(Context context) {
        // Clearing first disposes any earlier sampling timer, so repeated init calls leave a
        // single timer running.
        clear();
        NetWorkMonitor.getInstance().init(context);
        FileUploadMonitor.getInstance().init();
        IMConnectMonitor.getInstance().init();
        MessageSendTimeNoteManager.getInstance().init();
    }

    public void noteSendMessageTime(String clientId, Long time) {
        if (!TextUtils.isEmpty(clientId)) {
            MessageSendTimeNoteManager.getInstance().updateMessageSendData(clientId, time);
        }
    }

    public void removeMessageNote(String clientId) {
        // Only per-message records are dropped; the connection counts in IMConnectMonitor stay
        // until clear.
        if (!TextUtils.isEmpty(clientId)) {
            MessageSendTimeNoteManager.getInstance().removeMessageSendTimeNote(clientId);
            FileUploadMonitor.getInstance().removeUploadErrorInfo(clientId);
        }
    }

    /**
     * 此处的错误信息都是文件上传类的错误
     */
    public void updateFileUploadFailedInfo(String clientId, int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(clientId)) {
            FileUploadMonitor.getInstance().setUploadFailedErrorInfo(clientId, errorCode, errorMsg);
        }
    }

    /**
     * XMPP连接异常
     */
    public void updateIMConnectException(Long currentTime, String errorInfo) {
        IMConnectMonitor.getInstance().optionConnectException(currentTime, errorInfo);
    }

    /**
     * XMPP 跟远程服务器被动断开连接，记录时间点
     */
    public void updatePassiveDisconnect(Long currentTime, String errorInfo) {
        IMConnectMonitor.getInstance().optionPassiveDisConnectCount(currentTime, errorInfo);
    }

    /**
     * 修改Ping结果
     */
    public void updatePingFailed(boolean isPingSuccess) {
        IMConnectMonitor.getInstance().optionPingFailedCount(isPingSuccess);
    }
}
