/*
 * Builds short JSON strings that describe message sending, retry, failure, receive,
 * acknowledgement and file-upload events, each stamped where needed with a time from
 * IMSkyWalkingBaseInfoUtils. Every public method makes a fresh Gson JsonObject, copies fields from
 * an ImMessage, a MessageSend or its plain arguments, and returns the serialized text. The object
 * keeps no state of its own, though some values are read from MessageSenderCounter and
 * CancelableTaskManager when a method is called. Nullable message arguments give "{}" instead of
 * throwing. The two receive-parser builders pass the message feature through getFeatureFilterInfo,
 * so only the fields listed in FeatureFilterBean are kept.
 */
package com.ixrovo.consult.im.internal.utils

import com.google.gson.JsonObject
import com.ixrovo.consult.im.UploadFileResponse
import com.ixrovo.consult.im.internal.room.entity.MessageSend
import com.ixrovo.consult.im.internal.send.CancelableTaskManager
import com.ixrovo.consult.im.internal.send.MessageSenderCounter
import com.ixrovo.consult.im.msg.ImMessage
import com.ixrovo.consult.im.msg.MessagePacker
import com.pingan.im.core.util.DateUtil
import com.ixrovo.im.core.xmpp.conn.JsonWrapper
import com.ixrovo.im.core.xmpp.log.skywalkinglog.IMSkyWalkingBaseInfoUtils
import java.io.File
import kotlin.jvm.JvmStatic

object ImMessageJsonUtils {


    /**
     * Every field defaults to an empty string, so a field that does not come through parsing
     * prints as empty in toString.
     */
    data class FeatureFilterBean(var c1: String = "", var c2: String = "", var c3: String = "",
                                 var entranceDoctorId: String = "", var uuid: String = "",
                                 var personId: String = "", var planes: String = "",
                                 var doctorId: String = "") {
        /**
         * Writes keys and values without quotes, for example {c1:a,c2:,c3:,...}, so the text is
         * not strict JSON and is stored as a plain string value under "feature".
         */
        override fun toString(): String {
            return "{c1:$c1,c2:$c2,c3:$c3,entranceDoctorId:$entranceDoctorId,uuid:$uuid,personId:$personId,planes:$planes,doctorId:$doctorId}"
        }

    }

    @JvmStatic
    fun getCustomMessageInfo(key: String, value: String): String {
        // Builds a single-entry object; for example key "k" and value "v" give {"k":"v"}, with
        // Gson escaping any quotes in the value.
        return JsonObject().let {
            it.addProperty(key, value)
            it.toString()
        }
    }

    @JvmStatic
    fun getDataExceptionInfo(error: String): String {
        return JsonObject().let {
            // The code and reason are fixed, so every result from this method differs only in its
            // detail text.
            it.addProperty("code", 501)
            it.addProperty("reason", "数据异常")
            it.addProperty("detail", error)
            it.toString()
        }
    }

    // Keeps only the known feature fields; falls back to an empty object if the feature can't be parsed.
    private fun getFeatureFilterInfo(feature: String): String {
        // Any Throwable from parsing, such as one caused by malformed feature text, is logged to
        // stderr and turned into "{}", so a bad feature never stops the surrounding log entry from
        // being built.
        return try {
            JsonWrapper.json2Obj(feature, FeatureFilterBean::class.java).toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            "{}"
        }
    }

    @JvmStatic
    fun getMessageSendActionInfo(msg: ImMessage?, action: String, extMsg: String): String {
        return JsonObject().let {
            // A null msg gives "{}"; the action and extMsg arguments are written only inside this
            // branch, so they are dropped in that case.
            if (msg != null) {
                it.addProperty("uuid", msg.uuid)
                it.addProperty("realDoctorId", msg.realDoctorId)
                it.addProperty("chatId", msg.chatId)
                it.addProperty("time", IMSkyWalkingBaseInfoUtils.getCurrentTime())
                it.addProperty("action", action)
                it.addProperty("extMsg", extMsg)
                // The feature is written raw here, unlike the parser builders, which filter it
                // through getFeatureFilterInfo.
                it.addProperty("feature", msg.feature)
                it.addProperty("msgType", msg.type)
                it.addProperty("msgSubType", msg.msgType)
                it.addProperty("personId", msg.personId)
                it.addProperty("planes", msg.planes)
            }
            it.toString()
        }

    }

    @JvmStatic
    fun getMessageSendBeginInfo(msg: ImMessage?): String {
        return JsonObject().let {
            if (msg != null) {
                it.addProperty("uuid", msg.uuid)
                it.addProperty("realDoctorId", msg.realDoctorId)
                it.addProperty("chatId", msg.chatId)
                // Reads the counter for this uuid at build time, so the value reflects whatever
                // MessageSenderCounter holds for the message at that moment.
                it.addProperty("manul-count", MessageSenderCounter.getCounter(msg.uuid))
                it.addProperty("resendFlag", msg.isReSend)
                // sendTime is the time the string is built, not a time stored on the message.
                it.addProperty("sendTime", IMSkyWalkingBaseInfoUtils.getCurrentTime())

                it.addProperty("msgType", msg.type)
                it.addProperty("msgSubType", msg.msgType)
                it.addProperty("personId", msg.personId)
                it.addProperty("planes", msg.planes)
            }
            it.toString()
        }
    }

    @JvmStatic
    fun getMessageSendFailedByImMessage(msg: ImMessage?): String {
        return JsonObject().let {
            if (msg != null) {
                it.addProperty("uuid", msg.uuid)
                it.addProperty("time", IMSkyWalkingBaseInfoUtils.getCurrentTime())
                it.addProperty("msgType", msg.type)
                it.addProperty("feature", msg.feature)
                // Gson's JsonObject keeps one entry per key, so this second write leaves a single
                // msgType with the same value.
                it.addProperty("msgType", msg.type)
                it.addProperty("msgSubType", msg.msgType)
                it.addProperty("personId", msg.personId)
                it.addProperty("planes", msg.planes)
            }
            it.toString()
        }
    }

    @JvmStatic
    fun getMessageSendFailedByMessageSend(msg: MessageSend?): String {
        return JsonObject().let {
            if (msg != null) {
                it.addProperty("uuid", msg.uuid)
                it.addProperty("time", IMSkyWalkingBaseInfoUtils.getCurrentTime())
                it.addProperty("msgType", msg.type)
                it.addProperty("feature", msg.feature)
                // The same key rewrite as in the ImMessage variant, so both failure builders give
                // the same set of keys.
                it.addProperty("msgType", msg.type)
                it.addProperty("msgSubType", msg.msgType)
                it.addProperty("personId", msg.personId)
                it.addProperty("planes", msg.planes)
            }
            it.toString()
        }
    }

    @JvmStatic
    fun getMessageSendFailedByUUid(uuid: String?): String {
        // Resolves the uuid to the in-flight message; if the lookup gives null, the result is
        // "{}".
        return getMessageSendFailedByImMessage(CancelableTaskManager.getInstance().findSendingMessage(uuid))
    }

    @JvmStatic
    fun getMessageSendReTryInfo(msg: ImMessage?): String {
        return JsonObject().let {
            if (msg != null) {
                it.addProperty("uuid", msg.uuid)
                it.addProperty("realDoctorId", msg.realDoctorId)
                it.addProperty("chatId", msg.chatId)
                it.addProperty("sendTime", IMSkyWalkingBaseInfoUtils.getCurrentTime())
                // getSourFrom is read as it is and written under the key sourceFrom.
                it.addProperty("sourceFrom", msg.getSourFrom())

                it.addProperty("msgType", msg.type)
                it.addProperty("msgSubType", msg.msgType)
                it.addProperty("personId", msg.personId)
                it.addProperty("planes", msg.planes)
            }

            it.toString()
        }

    }

    @JvmStatic
    fun getMessageSendSuccessfulInfo(uuid: String, realMsgId: String): String {
        return JsonObject().let {
            it.addProperty("uuid", uuid)
            it.addProperty("realMsgId", realMsgId)
            // Only the time is generated here; uuid and realMsgId are copied exactly as the caller
            // gives them.
            it.addProperty("time", IMSkyWalkingBaseInfoUtils.getCurrentTime())
            it.toString()
        }
    }


    @JvmStatic
    fun getNotificationMessageParserInfo(imMessage: ImMessage, packer: MessagePacker): String {
        return JsonObject().let {
            it.addProperty("uuid", imMessage.uuid)
            it.addProperty("msgIdReal", imMessage.msgId)
            it.addProperty("realDoctorId", imMessage.realDoctorId)
            it.addProperty("chatId", imMessage.chatId)

            it.addProperty("msgType", imMessage.type)
            it.addProperty("msgSubType", imMessage.msgType)
            // The feature goes through FeatureFilterBean, so unknown keys are dropped and a parse
            // failure records "{}".
            it.addProperty("feature", getFeatureFilterInfo(imMessage.feature))
            it.addProperty("receivedTime", IMSkyWalkingBaseInfoUtils.getCurrentTime())
            // True only when msgFromType() returns exactly 1; any other value records false.
            it.addProperty("isOffLineMsg", 1 == packer.msgFromType())
            // This tag is the only difference from the StoreMessageParser output apart from key
            // order.
            it.addProperty("position", "NotificationMessageParser")
            it.addProperty("personId", imMessage.personId)
            it.addProperty("planes", imMessage.planes)
            it.toString()
        }
    }

    @JvmStatic
    fun getReceiveAckMessageInfo(uuid: String, msgIdReal: Long, gmtCreate: Long): String {
        return JsonObject().let {
            it.addProperty("uuid", uuid)
            it.addProperty("msgIdReal", msgIdReal)
            // receivedTime here comes from the gmtCreate argument, formatted with the given
            // pattern by DateUtil, not from the current time used by the parser builders.
            it.addProperty("receivedTime", DateUtil.long2String(gmtCreate, "yyyy-MM-dd HH:mm:ss"))
            it.toString()
        }
    }

    @JvmStatic
    fun getReceiveAckMessageParserFailed(uuid: String, errorMsg: String): String {
        return JsonObject().let {
            it.addProperty("uuid", uuid)
            it.addProperty("errorMsg", errorMsg)
            it.toString()
        }
    }

    @JvmStatic
    fun getReceiveAckMessageTime(uuid: String, time: String): String {
        return JsonObject().let {
            it.addProperty("uuid", uuid)
            // The duration or time text is stored exactly as the caller formatted it; nothing is
            // computed here.
            it.addProperty("msgSendToReceivedTime", time)
            it.toString()
        }
    }

    @JvmStatic
    fun getReconnectInfo(imMessage: ImMessage): String {
        return JsonObject().let {
            // The key resendMsgTimeOut holds the message uuid, and it is paired with the message's
            // own sending time and try count.
            it.addProperty("resendMsgTimeOut", imMessage.uuid)
            it.addProperty("sendTime", imMessage.getSendingTime())
            it.addProperty("sendTryCount", imMessage.sendTryCnt)
            it.toString()
        }
    }

    @JvmStatic
    fun getStoreMessageParserInfo(imMessage: ImMessage, packer: MessagePacker): String {
        return JsonObject().let {
            it.addProperty("uuid", imMessage.uuid)
            it.addProperty("msgIdReal", imMessage.msgId)
            it.addProperty("realDoctorId", imMessage.realDoctorId)
            it.addProperty("chatId", imMessage.chatId)

            it.addProperty("msgType", imMessage.type)
            it.addProperty("msgSubType", imMessage.msgType)
            it.addProperty("feature", getFeatureFilterInfo(imMessage.feature))
            it.addProperty("receivedTime", IMSkyWalkingBaseInfoUtils.getCurrentTime())
            it.addProperty("position", "StoreMessageParser")
            // Same rule as the notification parser: true only for a msgFromType() of 1.
            it.addProperty("isOffLineMsg", 1 == packer.msgFromType())
            it.addProperty("personId", imMessage.personId)
            it.addProperty("planes", imMessage.planes)
            it.toString()
        }
    }

    @JvmStatic
    fun getUploadFileInfo(imMessage: ImMessage, response: UploadFileResponse?): String {
        return JsonObject().let {
            it.addProperty("uuid", imMessage.uuid)
            it.addProperty("type", imMessage.type)
            it.addProperty("msgType", imMessage.msgType)
            it.addProperty("msgImgUrl", imMessage.msgImgUrl)
            it.addProperty("msgAudioUrl", imMessage.msgAudioUrl)
            // A null response leaves out both upload result keys; the renamed lambda parameter
            // keeps it pointing at the JsonObject.
            response?.let { response ->
                it.addProperty("uploadResultCode", response.code)
                it.addProperty("uploadResultContent", response.content)
            }

            it.toString()
        }
    }

    @JvmStatic
    fun getUploadFileZipInfo(imMessage: ImMessage, file: File?, zipFile: File?): String {
        return JsonObject().let {
            it.addProperty("uuid", imMessage.uuid)
            it.addProperty("type", imMessage.type)
            it.addProperty("msgType", imMessage.msgType)
            // A null file or zipFile is written as JSON null for both its path and its size,
            // because Gson's addProperty turns a null value into JsonNull.
            it.addProperty("filePath", file?.absolutePath)
            // length() reads the size on disk at build time and returns 0 for a file that does not
            // exist.
            it.addProperty("fileSize", file?.length())
            it.addProperty("zipFilePath", zipFile?.absolutePath)
            it.addProperty("zipFileSize", zipFile?.length())
            it.toString()
        }
    }
}
