/*
 * Callbacks MessageRepository posts on the main thread: new messages, unread totals.
 */
package com.pingan.doctor.msgbox

import com.pingan.doctor.db.entities.MessageEntity

interface MessageListener {
    fun onNewMessage(msg: List<MessageEntity>)

    fun onUnreadMessageCounterChange(newCounter: UnreadCounter)
}
