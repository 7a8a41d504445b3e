/*
 * Maps each ILog callback onto a one-shot IMApmLogWrapper chain. newOne starts a sample, setEvent
 * names it, addLog or error attach fields, and send emits it. No call depends on an earlier one,
 * so the callbacks can come in any order and from any caller.
 */
package com.ixrovo.im.core.xmpp.log.apmlog;

import com.ixrovo.im.core.xmpp.log.ILog;
import com.ixrovo.im.core.xmpp.log.IMLogChannel;
import com.ixrovo.im.core.xmpp.log.IMLogConstants;

import java.util.List;
import java.util.Map;

/**
 * Writes every IM event as one APM sample (tag "ConsultImSdkApm", event name from
 * IMLogConstants, the arguments as JSON params). APM samples are not traces, so the custom trace
 * calls keep no state here.
 */
public class IMApmLog implements ILog {

    /**
     * Identifies this implementation as the APM channel.
     */
    @Override
    public IMLogChannel getChannelId() {
        return IMLogChannel.APM;
    }

    @Override
    public void imConnectAuthenticated() {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImConnectAuthenticated)
                .send();
    }

    @Override
    public void imConnectError(Throwable e) {
        // The throwable goes through error(). imConnectFailed instead stores String.valueOf(e), so
        // a null e appears there as the text "null".
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImConnectError)
                .error(e)
                .send();
    }

    @Override
    public void imConnectFailed(Throwable e, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImConnectFailed)
                .addLog("error", String.valueOf(e))
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void imConnectRetry(String ext) {
        // Retries are reported under the ImReConnectRetry event name.
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImReConnectRetry)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void imConnectSuccess() {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImConnectSuccess)
                .send();
    }

    @Override
    public void imPingFailed() {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImPingFailed)
                .send();
    }

    @Override
    public void imPingSuccess() {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImPingSuccess)
                .send();
    }

    @Override
    public void imProcess(String extInfo) {
        // The free text goes under the key extInfo, not ext as in the other events.
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ImProcess)
                .addLog("extInfo", extInfo)
                .send();
    }

    @Override
    public void receiveAck(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ReceiveAck)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void receiveCustom(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ReceiveCustom)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void receiveMessage(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ReceiveMessage)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void receiveOffline(String messageId, List<Long> offlineMsgType) {
        // The list of offline types goes to addLog as an object, not as text.
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ReceiveOffline)
                .addLog("messageId", messageId)
                .addLog("offlineMsgType", offlineMsgType)
                .send();
    }

    @Override
    public void receiveSystem(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.ReceiveSystem)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void sendCustomMessage(String messageId, String messageType, String ext) {
        // Custom sends reuse the SendMessage event name and differ from sendMessage only by the
        // extra messageType field. Both kinds therefore land under one event.
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.SendMessage)
                .addLog("messageId", messageId)
                .addLog("messageType", messageType)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void sendMessage(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.SendMessage)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void sendMessageAction(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.SendAction)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void sendMessageFailed(String messageId, String ext, String errorInfo) {
        // Adds errorInfo as a third field next to messageId and ext.
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.SendFailed)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .addLog("errorInfo", errorInfo)
                .send();
    }

    @Override
    public void sendMessageRetry(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.SendRetry)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void sendMessageSuccess(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.SendSuccess)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void uploadFile(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.UploadFile)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void uploadFileFailed(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.UploadFileFailed)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void uploadFileRetry(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.UploadFileRetry)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public void uploadFileSuccess(String messageId, String ext) {
        IMApmLogWrapper.newOne().setEvent(IMLogConstants.UploadFileSuccess)
                .addLog("messageId", messageId)
                .addLog("ext", ext)
                .send();
    }

    @Override
    public String getTraceIdFromMap(String messageId) {
        // No map from message to trace is kept, so the lookup always returns null.
        return null;
    }

    @Override
    public String createCustomLogId(String traceId, Map<String, String> tags) {
        // The tags are ignored and the trace id itself serves as the custom log id. For example,
        // traceId "t1" gives "t1", and a null trace id gives null.
        return traceId;
    }

    @Override
    public int addCustomLog(String customLogId, String operateName, String peer, Boolean hasError, Map<String, String> tags) {
        // operateName becomes the event name, so each custom operation is reported as its own
        // event. hasError and tags are attached as objects next to the id and the peer.
        IMApmLogWrapper.newOne().setEvent(operateName)
                .addLog("customLogId", customLogId)
                .addLog("peer", peer)
                .addLog("hasError", hasError)
                .addLog("tags", tags)
                .send();
        // A fixed 0 that carries no information from this implementation.
        return 0;
    }

    @Override
    public void endCustomLog(String customLogId, Boolean isError) {
        // APM samples are sent at once; there is no open log to end.
    }

    @Override
    public void endCustomLogByMessageId(String messageId, Boolean isError) {
        // APM samples are sent at once; there is no open log to end.
    }
}
