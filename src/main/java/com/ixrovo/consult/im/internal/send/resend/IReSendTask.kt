package com.ixrovo.consult.im.internal.send.resend

/**
 * Description: resend task
 */
internal interface IReSendTask {
    /**
     * 继续任务
     */
    fun resume()

    /**
     * 停止任务
     */
    fun stop()
}
