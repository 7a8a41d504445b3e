package com.pingan.doctor.msgbox

import android.os.Handler
import android.os.Looper
import com.pingan.doctor.db.entities.MessageEntity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands stored-message changes and recounted unread totals to the registered listeners, on the
 * main thread (listeners pass them on to Flutter event sinks; the messages tab reloads).
 */
object MessageRepository {
    private val listeners = CopyOnWriteArrayList<MessageListener>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun addListener(listener: MessageListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: MessageListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun notifyNewMessage(msg: List<MessageEntity>) {
        mainHandler.post { listeners.forEach { it.onNewMessage(msg) } }
    }

    @JvmStatic
    fun notifyUnreadCounter(counter: UnreadCounter) {
        mainHandler.post { listeners.forEach { it.onUnreadMessageCounterChange(counter) } }
    }
}
