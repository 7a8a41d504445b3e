package com.pingan.doctor.zenrimex.ext

import com.ixrovo.component.log.AppLogger
import com.ixrovo.zenrimex.apm.APM

object VideoCallApm {

    /**
     * 上报事件
     * @param eventName 事件名称
     * @param msg 描述
     */
    fun post(eventName: String, msg: String) {
        // The event is sent to APM and also logged at error level under the tag "VideoCall".
        APM.apm(eventName, msg)
        AppLogger.instance.tag("VideoCall").e("${eventName}-->${msg}")
    }
}
