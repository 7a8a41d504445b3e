/*
 * Keeps a process-wide list of call listeners, held through weak references, and sends call events
 * out to them. Each notify method posts its work to the main-looper handler, so callbacks run
 * later on the main thread rather than on the caller's thread. Listeners that have been garbage
 * collected are skipped during delivery. They are pruned whenever removeListener runs, and
 * addListener always runs it first.
 */
package com.ixrovo.zenrimex.core

import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo
import com.ixrovo.eventanalysis.debug.Logger

class JpCallListenerManager private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: JpCallListenerManager by lazy(::JpCallListenerManager)

        @JvmStatic
        fun getInstance(): JpCallListenerManager = instance
    }

    /**
     * removeListener replaces this list with a new one instead of editing it, while addListener
     * appends to whichever list is current at the time.
     */
    private var listener: MutableList<JpCallListenerWrapper<JpCallListener>> = mutableListOf()

    fun addListener(baseListener: JpCallListener?) {
        // Removing first stops a listener from being registered twice, so adding the same listener
        // twice leaves a single wrapper.
        removeListener(baseListener)
        baseListener?.let {
            listener.add(JpCallListenerWrapper(it))
        }
        Logger.log(TAG, "ZenrimexCall.addListener--JpCallListener= $listener")
    }

    fun notifyAdd() {
        // The posted block reads the list as it stands when the main looper runs it, not as it was
        // when this method was called.
        handler.post {
            Logger.log(TAG, "notifyAdd--listener.size= ${listener.size}")
            listener.forEach { wrapper ->
                wrapper.get()?.let {
                    it.onCallIn()
                    Logger.log(TAG, "ZenrimexCall.notifyAdd--onCallIn= $it")
                }
                Logger.log(TAG, "ZenrimexCall.notifyAdd--listener recycle")
            }
            Logger.log(TAG, "ZenrimexCall.notifyAdd--JpCallListeners= $listener")
        }
    }

    fun notifyRemove(call: CallInfo) {
        handler.post {
            Logger.log(TAG, "notifyRemove-> ")
            listener.forEach { wrapper ->
                wrapper.get()?.onCallRemove(call)
            }
        }
    }

    fun notifyUpdate(type: UPDATE) {
        handler.post {
            listener.forEach { wrapper ->
                wrapper.get()?.let {
                    it.update(type)
                    Logger.log(TAG, "ZenrimexCall.notifyAdd--notifyUpdate= $it")
                }
            }
        }
    }

    fun notifyUpdateUser(info: ParticipantInfo) {
        handler.post {
            listener.forEach { wrapper ->
                wrapper.get()?.updateUser(info)
            }
        }
    }

    fun removeListener(baseListener: JpCallListener?) {

        // A null argument leaves the list untouched, so only the log line runs.
        baseListener?.also {
            val listenerTmp = mutableListOf<JpCallListenerWrapper<JpCallListener>>()
            // Keeps only live references that are not the given listener
            listener.forEach { wrapper ->
                if (wrapper.get() != null && wrapper.get() != baseListener) {
                    listenerTmp.add(wrapper)
                }
            }
            listener = listenerTmp.toMutableList()
        }
        Logger.log(TAG, "ZenrimexCall.removeListener--JpCallListener= $listener")
    }
}
