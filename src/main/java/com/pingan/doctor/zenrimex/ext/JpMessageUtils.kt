/*
 * Turns IM message text into model objects with Gson. Each parser returns null instead of throwing
 * when the text cannot be parsed into the target class.
 */
package com.pingan.doctor.zenrimex.ext

import com.google.gson.Gson
import com.ixrovo.zenrimex.model.CallInfo
import com.pingan.doctor.zenrimex.entity.MemberRespInfo

/**
 * IM消息体转换
 */
object JpMessageUtils {

    fun parse10069Message(msgText: String): CallInfo? {
        var callMessage: CallInfo? = null
        try {
            callMessage = Gson().fromJson(msgText, CallInfo::class.java)
        } catch (t: Throwable) {
        }

        return callMessage
    }

    fun parse10070Message(msgText: String): MemberRespInfo? {
        var memberMap: MemberRespInfo? = null
        try {
            memberMap = Gson().fromJson(msgText, MemberRespInfo::class.java)
        } catch (t: Throwable) {
        }

        return memberMap
    }

    /**
     * Generic form of the two parsers above; the unchecked cast to T only re-types what Gson built
     * for the given class.
     */
    fun <T> msgParser(msgText: String, to: Class<T>): T? {
        var message: Any? = null
        try {
            message = Gson().fromJson(msgText, to)
        } catch (t: Throwable) {
        }

        return message as T?
    }
}
