/*
 * Declares one callback per IM event (connection, ping, receive, send and upload), most keyed by a
 * message id plus free-text ext, and a custom-log group. createCustomLogId derives an id from a
 * trace id and tags, addCustomLog records an operation under it, and endCustomLog or
 * endCustomLogByMessageId closes it. getChannelId names the backend an implementation writes to.
 */
package com.ixrovo.im.core.xmpp.log;

import java.util.List;
import java.util.Map;

/**
 * IM trace log: connection, send, receive and upload events. IMLogDelegate picks the
 * implementation (APM sampling or SkyWalking).
 */
public interface ILog {

    IMLogChannel getChannelId();

    void imConnectAuthenticated();

    void imConnectError(Throwable e);

    void imConnectFailed(Throwable e, String ext);

    void imConnectRetry(String ext);

    void imConnectSuccess();

    void imPingFailed();

    void imPingSuccess();

    void imProcess(String extInfo);

    void receiveAck(String messageId, String ext);

    void receiveCustom(String messageId, String ext);

    void receiveMessage(String messageId, String ext);

    void receiveOffline(String messageId, List<Long> offlineMsgType);

    void receiveSystem(String messageId, String ext);

    void sendCustomMessage(String messageId, String messageType, String ext);

    void sendMessage(String messageId, String ext);

    void sendMessageAction(String messageId, String ext);

    void sendMessageFailed(String messageId, String ext, String errorInfo);

    void sendMessageRetry(String messageId, String ext);

    void sendMessageSuccess(String messageId, String ext);

    void uploadFile(String messageId, String ext);

    void uploadFileFailed(String messageId, String ext);

    void uploadFileRetry(String messageId, String ext);

    void uploadFileSuccess(String messageId, String ext);

    /**
     * An implementation that keeps no trace map returns null, as IMApmLog does.
     */
    String getTraceIdFromMap(String messageId);

    String createCustomLogId(String traceId, Map<String, String> tags);

    /**
     * The meaning of the returned int is left to the implementation; IMApmLog always returns 0.
     */
    int addCustomLog(String customLogId, String operateName, String peer, Boolean hasError, Map<String, String> tags);

    void endCustomLog(String customLogId, Boolean isError);

    /**
     * Ends a custom log found by its message id instead of by custom log id.
     */
    void endCustomLogByMessageId(String messageId, Boolean isError);
}
