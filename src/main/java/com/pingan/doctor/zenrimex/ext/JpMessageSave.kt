/*
 * Keeps the highest IM message id received during calls in the private jp_call_msg_pref
 * preferences, so an incoming message id can be checked against it. setMaxMessageImMsgId only ever
 * raises the stored value, and isNewMMaxMessageIm treats an id as new only when it is strictly
 * greater. A null context reads as 0 and skips writing.
 */
package com.pingan.doctor.zenrimex.ext

import android.content.Context

import com.ixrovo.consult.im.log.LogUtils

const val FILE_NAME = "jp_call_msg_pref"//SP相关常量
const val MAX_MESSAGE_IM_MSG_ID = "jp_call_max_msg_id"//已接收的最大IM消息id

object JpMessageSave {

    fun isNewMMaxMessageIm(ctx: Context?, msgId: Long): Boolean {
        val maxId = getMaxMessageImMsgId(ctx)
        JpLog.log("jp_call_recv_msg", "JpMessageSave.isNewMMaxMessageIm nmsgId=$msgId,maxid=$maxId")
        // Example: with a stored max of 100, 101 gives true, while 100 and 99 give false.
        return msgId > getMaxMessageImMsgId(ctx)
    }

    fun getMaxMessageImMsgId(ctx: Context?): Long {
        if (ctx == null) {
            JpLog.log("jp_call_recv_msg", "JpMessageSave.getMaxMessageImMsgId call: context is null!")
            return 0
        }
        var maxMessageImId = 0L
        try {
            val preferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            maxMessageImId = preferences.getLong(MAX_MESSAGE_IM_MSG_ID, 0)
            JpLog.log("jp_call_recv_msg", "JpMessageSave.getMaxMessageImMsgId =$maxMessageImId")
        } catch (e: Exception) {
            LogUtils.log2File(JpCallConsts.JP_LOG_TAG, e.toString(), e)
        }
        return maxMessageImId
    }

    fun setMaxMessageImMsgId(ctx: Context?, maxMessageImId: Long) {
        if (ctx == null) {
            JpLog.log("jp_call_recv_msg", "JpMessageSave.setMaxMessageImMsgId call: context is null!")
            return
        }
        try {
            val maxId = getMaxMessageImMsgId(ctx)
            // Keeps the stored value from going down: with 100 stored, 90 is ignored and 120 is
            // written.
            if (maxMessageImId > maxId) {
                ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                        .edit().putLong(MAX_MESSAGE_IM_MSG_ID, maxMessageImId).apply()
                JpLog.log("jp_call_recv_msg", "JpMessageSave.setMaxMessageImMsgId =$maxMessageImId")
            }
        } catch (e: Exception) {
            e.toString()
        }

    }

}
