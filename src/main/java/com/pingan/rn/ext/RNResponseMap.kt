/*
 * Wraps a WritableMap from Arguments.createMap so native code can set keys through chained put
 * calls, each writing to resp and returning this wrapper, then hand the map over with builder.
 */
package com.pingan.rn.ext

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

class RNResponseMap {

    var resp: WritableMap

    init {
        resp = Arguments.createMap()
    }

    /**
     * Returns resp itself, so later puts still appear in it; copy returns a separate map instead.
     */
    fun builder() : WritableMap = resp;

    fun copy(): WritableMap?{
        return resp.copy()
    }

    /**
     * Copies the entries of source into resp and returns this wrapper for chaining.
     */
    fun merge(source: ReadableMap): RNResponseMap {
         resp.merge(source)
         return this
    }

    public fun putArray(key: String, value: ReadableArray?): RNResponseMap {
        resp.putArray(key, value)
        return this
    }

    public fun putBoolean(key: String, value: Boolean): RNResponseMap {
        resp.putBoolean(key, value)
        return this
    }

    public fun putDouble(key: String, value: Double): RNResponseMap {
        resp.putDouble(key, value)
        return this
    }

    public fun putInt(key: String, value: Int): RNResponseMap {
        resp.putInt(key, value)
        return this
    }

    public fun putMap(key: String, value: ReadableMap?): RNResponseMap {
        resp.putMap(key, value)
        return this
    }

    public fun putNull(key: String): RNResponseMap {
        resp.putNull(key)
        return this
    }

    /**
     * Example: newOne().putInt("code", 0).putString("msg", "ok").builder() gives a map holding
     * those two keys.
     */
    public fun putString(key: String, value: String?) :RNResponseMap{
        resp.putString(key, value)
        return this
    }

    companion object {
        @JvmStatic
        fun newOne(): RNResponseMap {
            return RNResponseMap()
        }
    }
}
