/*
 * Pushes message-box updates to the Flutter event sink. Each instance registers itself as a
 * repository listener on creation, and handler() only records the sink provider. Each later
 * new-message or unread-counter callback is wrapped into a map by buildResult. It is sent if the
 * provider currently returns a sink and is dropped otherwise.
 */
package com.pingan.rn.impl.main

import com.google.gson.Gson
import com.pingan.doctor.db.entities.MessageEntity
import com.pingan.doctor.entities.convert.MessageEntity2MessageItem
import com.pingan.doctor.msgbox.MessageListener
import com.pingan.doctor.msgbox.MessageRepository
import com.pingan.doctor.msgbox.UnreadCounter

class MessageActionHandler : ActionHandler, MessageListener {

    companion object {
        const val ACTION_NAME = "message"

        const val RESULT_TYPE_MSG = "newMessage"
        const val RESULT_TYPE_MSG_UNREAD_COUNTER = "unreadCounter"
    }

    var mEventSinkProvider: EventSinkProvider? = null

    init {
        MessageRepository.addListener(this)
    }

    override fun handler(arguments: Any?, esProvider: EventSinkProvider) {
        mEventSinkProvider = esProvider
    }

    override fun onNewMessage(msg: List<MessageEntity>) {
        mEventSinkProvider?.provider()?.let { eventSink ->
            eventSink.success(
                buildResult(
                    0,
                    RESULT_TYPE_MSG,
                    buildMessageResult(msg)
                )
            )
        }
    }

    // Maps each message uid to the JSON of its converted message item
    private fun buildMessageResult(msg: List<MessageEntity>): Any {
        // Uids become string keys, so two entities with the same uid keep only the later one. For
        // example, uids 5 and 7 give {"5": json, "7": json}.
        val messagesMap = mutableMapOf<String, String>()
        msg.forEach { entity ->
            val messageItem = MessageEntity2MessageItem().convert(entity)
            val result = Gson().toJson(messageItem)

            messagesMap[entity.uid.toString()] = result
        }
        return messagesMap
    }

    /**
     * pCnt defaults to -1, so new-message results carry patientCount -1 together with channelType
     * 0.
     */
    private fun buildResult(
        channelType: Int,
        type: String,
        data: Any?,
        pCnt: Int = -1
    ): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result["channelType"] = channelType
        result["type"] = type
        result["data"] = data
        result["patientCount"] = pCnt
        return result
    }

    override fun onUnreadMessageCounterChange(newCounter: UnreadCounter) {
        // Unread results carry the counter's own channel type, its unread count as data, and its
        // patient count.
        mEventSinkProvider?.provider()?.let { eventSink ->
            eventSink.success(
                buildResult(
                    newCounter.channelType,
                    RESULT_TYPE_MSG_UNREAD_COUNTER,
                    newCounter.unreadCount,
                    newCounter.patientCount
                )
            )
        }
    }
}
