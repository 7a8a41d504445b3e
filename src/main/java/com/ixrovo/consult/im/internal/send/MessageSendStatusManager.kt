/*
 * Records a message's send outcome through the DAOs of RoomDatabase, keyed by uuid. On failure the
 * message is marked failed, and on success its real id and creation time are stored and its
 * failure mapping is deleted. The callback runs only after every database step succeeds, and any
 * throwable is swallowed.
 */
package com.ixrovo.consult.im.internal.send

import com.ixrovo.consult.im.internal.room.RoomDatabase

/**
 * 消息发送状态管理
 */
object MessageSendStatusManager {

    /**
     * 消息发送失败
     */
    @JvmStatic
    fun onMessageSendFailed(uuid: String) {
        // A no-op callback lets Java callers skip passing a lambda.
        onMessageSendFailed(uuid, callback = {})
    }

    /**
     * 消息发送成功
     */
    @JvmStatic
    fun onMessageSendSuccessful(uuid: String, msgIdReal: Long, gmtCreate: Long) {
        onMessageSendSuccessful(uuid, msgIdReal, gmtCreate, callback = {})
    }

    @JvmStatic
    fun onMessageSendFailed(uuid: String, callback: () -> Unit) {
        try {
            RoomDatabase.getMessageSendDaoFact().processMessageImSendFail(
                    uuid
            )
            callback()
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onMessageSendSuccessful(uuid: String, msgIdReal: Long, gmtCreate: Long, callback: () -> Unit) {
        try {
            RoomDatabase.getMessageSendDaoFact().processMessageImSendSuccess(
                    uuid,
                    msgIdReal,
                    gmtCreate
            )
            // This runs after the success update, so if that update throws, the failure mapping
            // stays in place.
            RoomDatabase.getMessageSendFailMappingDaoFact().deleteSendFailMappingByUUid(
                    uuid
            )
            callback()
        } catch (e: Throwable) {
        }
    }

}
