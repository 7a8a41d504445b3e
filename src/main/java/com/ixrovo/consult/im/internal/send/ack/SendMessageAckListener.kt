/*
 * Callback carrying a sent message's uuid, msgId and gmtCreate.
 */
package com.ixrovo.consult.im.internal.send.ack

/**
 * 消息ACK监听
 */
interface SendMessageAckListener {
    fun onReceiveAck(
        uuid: String,
        msgId: Long,
        gmtCreate: Long
    )
}
