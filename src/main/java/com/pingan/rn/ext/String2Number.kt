/*
 * Parses strings into numbers, returning zero of the matching type whenever parsing throws, so bad
 * input and a real "0" look alike.
 */
package com.pingan.rn.ext

object String2Number {
    @JvmStatic
    fun toDouble(data: String): Double {
        return try {
            data.toDouble()
        } catch (e: Throwable) {
            0.0
        }
    }

    @JvmStatic
    fun toFloat(data: String): Float {
        return try {
            data.toFloat()
        } catch (e: Throwable) {
            0.0f
        }
    }

    @JvmStatic
    fun toInt(data: String): Int {
        // "1.5" and the out-of-range "3000000000" both throw here and return 0.
        return try {
            data.toInt()
        } catch (e: Throwable) {
            0
        }
    }

    @JvmStatic
    fun toLong(data: String): Long {
        return try {
            data.toLong()
        } catch (e: Throwable) {
            0L
        }
    }
}
