/*
 * Contract for the resend manager, which owns one resend task per message. Tasks call back into it
 * to resend, to report a failure or to report a timeout. XmppConnectionManager pauses all tasks
 * before rebuilding the connection and resumes them afterward through this interface.
 */
package com.ixrovo.consult.im.internal.send.resend

import com.ixrovo.consult.im.internal.send.SendMessageWrapper

/**
 * Description: 重发消息接口
 */
interface IResendMessage {

    /**
     * 开启消息重发任务
     */
    fun addSendMessage(message: SendMessageWrapper)

    /**
     * 暂停所有任务
     */
    fun pauseAllTasks()

    /**
     * 重启所有任务
     */
    fun resumeAllTasks()

    /**
     * 任务完成，移除消息相关任务
     */
    fun onMessageSendSuccessful(uuid: String)

    /**
     * 继续执行消息重发
     */
    fun onDoMessageResend(task: MessageResendTask, message: SendMessageWrapper)

    /**
     * ReSend Message failed
     */
    fun onResendMessageFailed(task: MessageResendTask)

    /**
     * 消息重连超过最大超时时间
     *
     * @return true：任务保留停止所有重连
     */
    fun onTaskRetryTimeOut(task: MessageResendTask): Boolean

    /**
     * 停止/重置所有任务
     */
    fun cancelAllTasks()

    fun onUserLogout()

    fun onDestroy()
}
