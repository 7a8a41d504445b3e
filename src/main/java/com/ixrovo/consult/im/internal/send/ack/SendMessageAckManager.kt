/*
 * Fans each send acknowledgement out to every registered listener. The manager is itself a
 * listener, so an ACK source calls it once. Adding, removing, clearing and dispatching all lock
 * the same list.
 */
package com.ixrovo.consult.im.internal.send.ack

/**
 * 消息ACK监听管理
 */
object SendMessageAckManager : SendMessageAckListener {

    /**
     * Every method here synchronizes on this list.
     */
    var smAckList: MutableList<SendMessageAckListener> = ArrayList()

    fun addAckListener(listener: SendMessageAckListener) {
        synchronized(smAckList) {
            smAckList.add(listener)
        }
    }

    override fun onReceiveAck(
        uuid: String,
        msgId: Long,
        gmtCreate: Long
    ) {
        synchronized(smAckList) {
            for (listener in smAckList) {
                listener.onReceiveAck(uuid, msgId, gmtCreate)
            }
        }
    }

    fun removeAckListener(listener: SendMessageAckListener) {
        synchronized(smAckList) {
            smAckList.remove(listener)
        }
    }

    fun removeAllAckListener() {
        synchronized(smAckList) {
            smAckList.clear()
        }
    }
}
