/*
 * Handles a failed message send in three steps. It first marks the message's uuid as failed in the
 * database, then tells change listeners the send status is -1, and finally writes a failure log
 * entry. Only ImMessage payloads are handled, and every exception is swallowed, so the caller
 * never sees an error.
 */
package com.ixrovo.consult.im.internal.send

import com.ixrovo.consult.im.ConsultChatClient
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager
import com.ixrovo.consult.im.internal.utils.ImMessageJsonUtils
import com.ixrovo.consult.im.msg.ImMessage
import com.ixrovo.im.core.xmpp.log.IMLogDelegate

object MessageSendFailedProcessor {


    private fun fireCallback(message: ImMessage,chatClient: ConsultChatClient) {
        // Reports a real message id of 0 and a status of -1, and keeps the message's original send
        // date.
        NotifyMessageChangeManager.of().onNotifyMsgSendStatus(
                message.uuid,
                0L,
                -1,
                message.msgSendDate,
                chatClient
        )
    }

    private fun logSendFailedMessage(message: ImMessage) {
        try {
            val messageSendReTryInfo = ImMessageJsonUtils.getMessageSendReTryInfo(message)
            // The logged error text is this fixed string, whatever made the send fail.
            val errorInfo = ImMessageJsonUtils.getDataExceptionInfo("Doctor App Sending msg has no entranceDoctorId")
            IMLogDelegate.getLogInstance().sendMessageFailed(
                    message.uuid,
                    messageSendReTryInfo,
                    errorInfo
            )
        } catch (e: Exception) {
        }
    }


    private fun updateMessageSendStatus(message: ImMessage) {
        MessageSendStatusManager.onMessageSendFailed(message.uuid)
    }

    /**
     * updateMessageSendStatus and logSendFailedMessage catch their own errors, but fireCallback
     * does not; if the listener call throws, the log step is skipped.
     */
    fun onSendFailed(message: SendMessageWrapper) {
        try {
            if (message.message is ImMessage) {
                updateMessageSendStatus(message.message as ImMessage)
                fireCallback(message.message as ImMessage, message.chatClient)
                logSendFailedMessage(message.message as ImMessage)
            }
        } catch (e: Throwable) {
        }
    }
}
