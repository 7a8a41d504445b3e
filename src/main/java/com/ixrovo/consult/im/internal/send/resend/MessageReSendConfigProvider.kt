package com.ixrovo.consult.im.internal.send.resend

/**
 * Description: 消息重发配置
 */
interface MessageReSendConfigProvider {

    /**
     * 最大重试次数
     */
    fun resendMaxTimes(): Int

    /**
     * 当重试失败次数达到一定值，重连长连接
     */
    fun recreateConnectionFailTimes(): Int

    /**
     * 最大超时时间
     */
    fun maxTimeOut(): Int

    /**
     * 重试延迟间隔
     */
    fun interval(): Int
}
