/*
 * Holds JS bridge video call callbacks by string key, in insertion order. VideoCallConsultHandler
 * stores, reads and clears them.
 */
package com.pingan.doctor.zenrimex.prescription.schemecall

import app.jsbridge.scheme.callback.video.VideoCallCallback

import java.util.LinkedHashMap

object CallbackStore {

    private var callbacks: MutableMap<String, VideoCallCallback> = LinkedHashMap<String, VideoCallCallback>()

    fun getCallback(key: String): VideoCallCallback? {
        return callbacks[key]
    }

    fun putCallback(key: String, callback: VideoCallCallback) {
        callbacks[key] = callback
    }

    fun removeCallback(key: String): VideoCallCallback? {
        return callbacks.remove(key)
    }
    fun clear() {
        // Replaces the map with a new empty one, which drops every stored callback.
        callbacks = LinkedHashMap<String, VideoCallCallback>()
    }

}
