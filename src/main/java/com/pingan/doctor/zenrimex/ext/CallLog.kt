package com.pingan.doctor.zenrimex.ext

import android.util.Log

/**
 * Debug log of the call screens and the call SDK glue, under one tag.
 */
object CallLog {
    private const val TAG = "JpCall"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
