@file:JvmName("XmppConnectionManagerKt")

package com.ixrovo.consult.im.internal.send.resend

/**
 * 重建长连接超时时间，超时后重置重建标记并恢复所有任务
 */
internal const val RECREATE_XMPP_CONNECTION_TIME_OUT = 10 * 1000L //启动定时器时间
