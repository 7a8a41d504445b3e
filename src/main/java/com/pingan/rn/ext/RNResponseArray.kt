/*
 * Wraps a WritableArray from Arguments.createArray so native code can fill it through chained push
 * calls and hand it over with builder. Every push appends to resp and returns this wrapper. Every
 * getter reads straight from resp, so reads see all earlier pushes.
 */
package com.pingan.rn.ext

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray

class RNResponseArray {
    /**
     * Public and mutable: assigning another array here changes what later pushes, reads and
     * builder calls use.
     */
    var resp: WritableArray = Arguments.createArray()

    /**
     * Returns resp itself rather than a copy, so pushes made after this call still appear in the
     * returned array.
     */
    fun builder(): WritableArray {
        return resp
    }

    fun getArray(index: Int): ReadableArray? {
        return resp.getArray(index)
    }

    fun getBoolean(index: Int): Boolean {
        return resp.getBoolean(index)
    }

    fun getDouble(index: Int): Double {
        return resp.getDouble(index)
    }

    fun getDynamic(index: Int): Dynamic {
        return resp.getDynamic(index)
    }

    fun getInt(index: Int): Int {
        return resp.getInt(index)
    }

    fun getMap(index: Int): ReadableMap? {
        return resp.getMap(index)
    }

    fun getString(index: Int): String? {
        return resp.getString(index)
    }

    fun getType(index: Int): ReadableType {
        return resp.getType(index)
    }

    fun isNull(index: Int): Boolean {
        return resp.isNull(index)
    }

    /**
     * Example: newOne().pushInt(1).pushString("a").builder() yields a two-item array whose size()
     * is 2 and getInt(0) is 1.
     */
    fun pushArray(array: ReadableArray?): RNResponseArray {
        resp.pushArray(array)
        return this
    }

    fun pushBoolean(value: Boolean): RNResponseArray {
        resp.pushBoolean(value)
        return this
    }

    fun pushDouble(value: Double): RNResponseArray {
        resp.pushDouble(value)
        return this
    }

    fun pushInt(value: Int): RNResponseArray {
        resp.pushInt(value)
        return this
    }

    fun pushMap(map: ReadableMap?): RNResponseArray {
        resp.pushMap(map)
        return this
    }

    fun pushNull(): RNResponseArray {
        resp.pushNull()
        return this
    }

    fun pushString(value: String?): RNResponseArray {
        resp.pushString(value)
        return this
    }

    fun size(): Int {
        return resp.size()
    }

    fun toArrayList(): ArrayList<Any> {
        return resp.toArrayList()
    }

    companion object {
        @JvmStatic
        fun newOne(): RNResponseArray {
            return RNResponseArray()
        }
    }
}
