@file:JvmName("DefaultMessageReSendConfigProviderKt")

package com.ixrovo.consult.im.internal.send.resend

/**
 * 消息发送超时/失败 每隔15s重试一次
 */
const val MSG_RETRY_DELAY_TIME = 15000

/**
 * 消息发送超时/失败 最多重试次数
 */
const val MSG_RETRY_MAX_TIMES = 8

/**
 * 消息发送超时/失败 重试最大超时时间
 */
const val MSG_RETRY_MAX_TIME = 120000

/**
 * 消息发送超时/失败 重试到一定的次数，重连长连接
 */
const val MSG_RETRY_FAILED_TIMES_RECREATE_CONN = 3
