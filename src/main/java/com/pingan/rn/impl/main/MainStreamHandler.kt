/*
 * Flutter event channel stream handler that keeps the event sink and sends listen requests to
 * action handlers by name. onListen acts only when the arguments map has eventName
 * "doc_main_event": it stores the sink, looks up actionName in the handler map, and passes itself
 * as the sink provider. onCancel with the same eventName clears the sink, so handlers that kept
 * this provider then get null and send nothing.
 */
package com.pingan.rn.impl.main

import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

class MainStreamHandler : EventChannel.StreamHandler,EventSinkProvider {

    private val mHandler = Handler(Looper.getMainLooper())
    private var mEventSink: EventChannel.EventSink? = null
    private var mMessage: BinaryMessenger? = null

    /**
     * Keyed by action name and filled once in init with the message handler.
     */
    private val mActionHandlers = mutableMapOf<String, ActionHandler>()

    init {
        mActionHandlers[MessageActionHandler.ACTION_NAME] =
            MessageActionHandler()
    }

    /**
     * A missing actionName key gives the string "null", which matches no handler.
     */
    private fun findActionName(arguments: Any?): String? {
        return try {
            if ((arguments == null) || (arguments !is Map<*, *>)) {
                return null
            }
            arguments["actionName"].toString()
        } catch (error: Throwable) {
            null
        }
    }

    private fun isSupport(arguments: Any?): Boolean {
        return try {
            if ((arguments == null) || (arguments !is Map<*, *>)) {
                return false
            }
            arguments["eventName"] == "doc_main_event"
        } catch (error: Throwable) {
            false
        }
    }

    override fun onCancel(arguments: Any?) {
        if (isSupport(arguments)) {
            mEventSink = null
        }
    }

    override fun onListen(o: Any?, eventSink: EventChannel.EventSink?) {
        if (isSupport(o)) {
            mEventSink = eventSink

            val actionName = findActionName(o) ?: return
            val actionHandler = mActionHandlers[actionName] ?: return

            actionHandler.handler(o, this)
        }
    }

    override fun provider(): EventChannel.EventSink? {
        return mEventSink
    }

    fun detach() {}
}
