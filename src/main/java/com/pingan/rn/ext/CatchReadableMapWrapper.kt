/*
 * Lets getDouble also accept numbers stored as strings.
 */
package com.pingan.rn.ext

import com.facebook.react.bridge.ReadableMap

import lib.base.react.bridge.ext.map.ReadableMapWrapper

class CatchReadableMapWrapper(readableMap: ReadableMap) : ReadableMapWrapper(readableMap) {

    override fun getDouble(s: String): Double {
        val value = getString(s)
        try {
            // "12.5" parses to 12.5; a null or non-numeric string throws here and falls through to
            // super.getDouble.
            return value!!.toDouble()
        } catch (e: Exception) {
        }

        return super.getDouble(s)
    }
}
