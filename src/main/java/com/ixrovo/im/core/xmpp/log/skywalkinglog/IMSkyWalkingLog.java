/*
 * Implements ILog by turning IM events into SkyWalking spans through IMSkyWalkingManager;
 * IMLogDelegate builds this class when the channel is not APM. Connection events tag a shared
 * connect segment whose trace id comes from IMSkyWalkingTraceIdManager. Message events tag a
 * segment keyed by the message id, and custom logs use the id returned by createCustomLogId.
 * Labels come from IMLogConstants. Some events close their segment after tagging: the final
 * connect outcomes end the connect segment, send success or failure ends the message segment, and
 * received messages hand their id to an automatic end task.
 */
package com.ixrovo.im.core.xmpp.log.skywalkinglog;

import com.ixrovo.im.core.xmpp.log.ILog;
import com.ixrovo.im.core.xmpp.log.IMLogChannel;
import com.ixrovo.im.core.xmpp.log.IMLogConstants;
import com.ixrovo.im.core.xmpp.util.JsonMapper;

import java.util.List;
import java.util.Map;

/**
 * @description: 实现IMlog接口, 集成Skywalking的基础日志调用能力
 **/

public class IMSkyWalkingLog implements ILog {


    @Override
    public IMLogChannel getChannelId() {
        return IMLogChannel.SKYWALKING;
    }

    /**
     * 创建用户登录后的链路
     */
    @Override
    public void imConnectAuthenticated() {
        // Tags the span with no extra info, then closes the connect segment with the error flag
        // set to false.
        IMSkyWalkingManager.addImConnectSpanTag(
                IMLogConstants.ImConnectAuthenticated,
                0,
                false,
                null);
        IMSkyWalkingManager.endImConnectSegment(IMSkyWalkingTraceIdManager.getIMConnectTraceId(), false);

    }


    @Override
    public void imConnectError(Throwable e) {
        // The span is flagged as an error and carries the throwable's toString under info, while
        // the segment is still ended with false.
        IMSkyWalkingManager.addImConnectSpanTag(
                IMLogConstants.ImConnectError,
                0,
                true,
                JsonMapper.makeJson("info", e.toString()));
        IMSkyWalkingManager.endImConnectSegment(IMSkyWalkingTraceIdManager.getIMConnectTraceId(), false);

    }

    @Override
    public void imConnectFailed(Throwable e, String ext) {
        // The info text joins the throwable and ext with no separator; for example, an IOException
        // with message timeout and ext retry=2 gives java.io.IOException: timeoutretry=2, and a
        // null ext appends the text null.
        IMSkyWalkingManager.addImConnectSpanTag(
                IMLogConstants.ImConnectFailed,
                0,
                true,
                JsonMapper.makeJson("info", e + ext));
        IMSkyWalkingManager.endImConnectSegment(IMSkyWalkingTraceIdManager.getIMConnectTraceId(), false);

    }

    @Override
    public void imConnectRetry(String ext) {
        // A retry only adds a tag and leaves the connect segment open for a later outcome.
        IMSkyWalkingManager.addImConnectSpanTag(
                IMLogConstants.ImReConnectRetry,
                0,
                false,
                JsonMapper.makeJson("info", ext));
    }

    @Override
    public void imConnectSuccess() {
        IMSkyWalkingManager.addImConnectSpanTag(
                IMLogConstants.ImConnectSuccess,
                0, false,
                null);
    }

    @Override
    public void imPingFailed() {
        // Ping failure uses its own tagging call and, unlike imPingSuccess, does not end the
        // connect segment.
        IMSkyWalkingManager.addPingFailedSpanTag(
                IMLogConstants.ImPingFailed,
                null);
    }

    @Override
    public void imPingSuccess() {
        IMSkyWalkingManager.addImConnectSpanTag(
                IMLogConstants.ImPingSuccess,
                0, false,
                null);
        IMSkyWalkingManager.endImConnectSegment(IMSkyWalkingTraceIdManager.getIMConnectTraceId(), false);
    }

    @Override
    public void imProcess(String extInfo) {
        // Passes the stored process span id so that every process step lands on the same span;
        // until an id is stored, the stored value is at most 0.
        int returnSpanId = IMSkyWalkingManager.addImConnectSpanTag(
                IMLogConstants.ImProcess,
                IMSkyWalkingTraceIdManager.getImProcessSpanId(),
                false,
                JsonMapper.makeJson("info", extInfo));

        // Example: on the first call the stored id is 0 and the manager returns, say, 5, which is
        // stored; the next call passes 5, this check fails, and 5 is kept.
        if (IMSkyWalkingTraceIdManager.getImProcessSpanId() <= 0) {
            IMSkyWalkingTraceIdManager.setImProcessSpanId(returnSpanId);
        }
    }

    @Override
    public void receiveAck(String messageId, String ext) {
        // Received messages tag their segment and then hand the message id to
        // addAutoEndSegmentTask, instead of calling endSegment directly as the send outcomes do.
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.ReceiveAck,
                false,
                JsonMapper.stringToJsonObject(ext));

        IMSkyWalkingManager.addAutoEndSegmentTask(messageId);
    }

    @Override
    public void receiveCustom(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.ReceiveCustom,
                false,
                JsonMapper.stringToJsonObject(ext));
        IMSkyWalkingManager.addAutoEndSegmentTask(messageId);
    }

    @Override
    public void receiveMessage(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.ReceiveMessage,
                false,
                JsonMapper.stringToJsonObject(ext));

        IMSkyWalkingManager.addAutoEndSegmentTask(messageId);
    }

    @Override
    public void receiveOffline(String messageId, List<Long> offlineMsgType) {

        // The list of offline message types is converted by stringArrayToJsonObject, instead of
        // parsing an ext string as the other receive events do.
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.ReceiveOffline,
                false,
                JsonMapper.stringArrayToJsonObject(offlineMsgType));

        IMSkyWalkingManager.addAutoEndSegmentTask(messageId);
    }

    @Override
    public void receiveSystem(String messageId, String ext) {

        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.ReceiveSystem,
                false,
                JsonMapper.stringToJsonObject(ext));
        IMSkyWalkingManager.addAutoEndSegmentTask(messageId);
    }


    @Override
    public void sendCustomMessage(String messageId, String messageType, String ext) {
        // The caller's messageType becomes the label, so custom messages are not limited to the
        // IMLogConstants names; the segment is left open.
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                messageType,
                false,
                JsonMapper.stringToJsonObject(ext));
    }

    @Override
    public void sendMessage(String messageId, String ext) {
        // Send, action and retry only tag the message segment; in this class only
        // sendMessageSuccess and sendMessageFailed end it.
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.SendMessage, false,
                JsonMapper.stringToJsonObject(ext));
    }


    @Override
    public void sendMessageAction(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.SendAction,
                false,
                JsonMapper.stringToJsonObject(ext));
    }


    @Override
    public void sendMessageFailed(String messageId, String ext, String errorInfo) {
        // errorInfo is merged into the ext JSON under the errorInfo key, and both the span and the
        // segment end are flagged as errors.
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.SendFailed,
                true,
                JsonMapper.mergeJsonObject(ext, "errorInfo", errorInfo));
        IMSkyWalkingManager.endSegment(messageId, true);
    }

    @Override
    public void sendMessageRetry(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.SendRetry,
                false,
                JsonMapper.stringToJsonObject(ext));
    }

    @Override
    public void sendMessageSuccess(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.SendSuccess, false,
                JsonMapper.stringToJsonObject(ext));
        IMSkyWalkingManager.endSegment(messageId, false);
    }


    @Override
    public void uploadFile(String messageId, String ext) {
        // Upload events only tag the message segment and never end it; uploadFileFailed is the
        // only one flagged as an error.
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.UploadFile,
                false,
                JsonMapper.stringToJsonObject(ext));

    }

    @Override
    public void uploadFileFailed(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.UploadFileFailed,
                true,
                JsonMapper.stringToJsonObject(ext));
    }

    @Override
    public void uploadFileRetry(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.UploadFileRetry,
                false,
                JsonMapper.stringToJsonObject(ext));
    }

    @Override
    public void uploadFileSuccess(String messageId, String ext) {
        IMSkyWalkingManager.addMessageSpanTag(
                messageId,
                0,
                IMLogConstants.UploadFileSuccess,
                false,
                JsonMapper.stringToJsonObject(ext));
    }

    @Override
    public String getTraceIdFromMap(String messageId) {
        // Looks up in IMSkyWalkingTraceIdManager the trace id recorded for a message.
        return IMSkyWalkingTraceIdManager.getTraceIdFromMap(messageId);
    }


    @Override
    public String createCustomLogId(String traceId, Map<String, String> tags) {
        // Opens a segment on the given trace, passing null and -1, and returns the id that
        // addCustomLog and endCustomLog take.
        return IMSkyWalkingManager.addSegmentTag(null, -1, traceId, tags);
    }

    @Override
    public int addCustomLog(String customLogId, String operateName, String peer, Boolean hasError, Map<String, String> tags) {
        // Adds a span with span id 0 to the custom segment, converts the tags map to a JSON
        // object, and returns the manager's int result.
        return IMSkyWalkingManager.addCustomSpanTag(
                customLogId,
                operateName,
                0,
                peer,
                hasError,
                JsonMapper.map2JsonObject(tags));
    }

    @Override
    public void endCustomLog(String customLogId, Boolean isError) {
        // Ends a custom segment by the id from createCustomLogId; endCustomLogByMessageId takes a
        // message id instead.
        IMSkyWalkingManager.endCustomSegment(customLogId, isError);
    }

    @Override
    public void endCustomLogByMessageId(String messageId, Boolean isError) {
        IMSkyWalkingManager.endCustomSegmentByMessageId(messageId, isError);
    }


}
