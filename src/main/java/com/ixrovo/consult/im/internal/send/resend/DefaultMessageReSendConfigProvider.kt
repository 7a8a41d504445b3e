/*
 * Exposes the package constants as resend settings: 8 retries, reconnect after 3 failures, a
 * 120000 ms overall timeout and a 15000 ms interval.
 */
package com.ixrovo.consult.im.internal.send.resend

/**
 * Description: 默认配置
 */
object DefaultMessageReSendConfigProvider : MessageReSendConfigProvider {

    override fun resendMaxTimes(): Int = MSG_RETRY_MAX_TIMES

    override fun recreateConnectionFailTimes(): Int = MSG_RETRY_FAILED_TIMES_RECREATE_CONN

    override fun maxTimeOut(): Int = MSG_RETRY_MAX_TIME

    override fun interval(): Int = MSG_RETRY_DELAY_TIME
}
