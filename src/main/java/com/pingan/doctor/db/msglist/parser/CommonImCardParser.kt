/*
 * Claims IM messages of type 65000 and builds their (type, preview) pair: handle gates on the
 * type, and parser wraps the JSON body's name field as a link label.
 */
package com.pingan.doctor.db.msglist.parser

import com.pingan.im.core.model.MessageIm

import org.json.JSONObject

/**
 * 名称：卡片消息IM消息类型
 */
class CommonImCardParser : IParser<MessageIm> {
    override fun handle(messageIm: MessageIm?): Boolean {
        if (messageIm == null) {
            return false
        }

        if (messageIm.msgType == 65000) {
            return true
        }
        return false
    }

    override fun parser(messageIm: MessageIm): android.util.Pair<Int, String>? {
        try {
            var json = JSONObject(messageIm.msgText)
            val name = json.getString("name")
            return android.util.Pair<Int, String>(messageIm.msgType, "[链接-" + name + "]")
        } catch (e: Exception) {
            // Malformed JSON or a missing name field falls back to the generic placeholder text
            // instead of throwing.
            return android.util.Pair<Int, String>(messageIm.msgType, "{你有一条新消息}")
        }
    }
}
