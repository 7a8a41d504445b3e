package com.pingan.doctor.zenrimex.ext

import android.util.Log
import com.ixrovo.zenrimex.apm.APM

/**
 * Call-flow log: log writes the local log only; apmLog also sends the line to APM as an event.
 */
object JpLog {

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun apmLog(tag: String, msg: String) {
        log(tag, msg)
        APM.apm(tag, msg)
    }
}
