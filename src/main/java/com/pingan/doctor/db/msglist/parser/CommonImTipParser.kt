/*
 * Claims IM messages of type 65001 and pairs the type with the JSON body's content field as
 * preview text; handle is the type gate, and parser does the extraction.
 */
package com.pingan.doctor.db.msglist.parser

import com.pingan.im.core.model.MessageIm

import org.json.JSONObject

/**
 * 名称：提示消息IM消息类型
 */
class CommonImTipParser : IParser<MessageIm> {
    override fun handle(messageIm: MessageIm?): Boolean {
        if (messageIm == null) {
            return false
        }

        if (messageIm.msgType == 65001) {
            return true
        }
        return false
    }

    override fun parser(messageIm: MessageIm): android.util.Pair<Int, String>? {
        try {
            var jsonObject = JSONObject(messageIm.msgText)
            return android.util.Pair<Int, String>(messageIm.msgType, jsonObject.getString("content"))

        } catch (e: Exception) {
            // Malformed JSON or a missing content key yields the generic placeholder.
            return android.util.Pair<Int, String>(messageIm.msgType, "{你有一条新消息}")
        }
    }
}
