package com.pingan.doctor.zenrimex.prescription.schemecall

import com.ixrovo.component.scheme.SchemeCallback

import java.util.LinkedHashMap

object CallbackStore {

    private var callbacks: MutableMap<String, SchemeCallback> = LinkedHashMap<String, SchemeCallback>()

    fun getCallback(key: String): SchemeCallback? {
        return callbacks[key]
    }

    fun putCallback(key: String, callback: SchemeCallback) {
        callbacks[key] = callback
    }

    fun removeCallback(key: String): SchemeCallback? {
        return callbacks.remove(key)
    }
    /**
     * Replaces the map instead of emptying it, so every key is dropped, not only the video call
     * one.
     */
    fun clear() {
        callbacks = LinkedHashMap<String, SchemeCallback>()
    }

}
