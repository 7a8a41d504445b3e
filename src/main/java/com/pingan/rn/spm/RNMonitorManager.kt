/*
 * A React Native native module that JavaScript calls to report errors and tracking events. Both
 * methods build an EventTracker, set its fields and then call send.
 */
package com.pingan.rn.spm

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.ixrovo.component.tracker.EventTracker
import com.pingan.doctor.main.report.ErrorReporter
import lib.infra.react.data.bridge.wrapper.ParamWrapper

/**
 * RN 统计相关native模块
 */
class RNMonitorManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript finds the module by the name returned here.
     */
    override fun getName(): String {
        return "RNMonitorManager"
    }

    /**
     * RN error
     * @param params
     */
    @ReactMethod
    fun paError(params: ReadableMap) {
        // Any failure while converting, logging or sending is swallowed, so a report never throws
        // back to JavaScript.
        try {
            val map = params.toHashMap()
            // The same map is used twice: as text for the error log and as the tracker params.
            val report = map.toString()
            ErrorReporter.log("RNError", "RnError", "$report")
            val tracker = EventTracker.Companion.create()
            tracker.setSpm("social_doctor.rn_error.log.1")
            tracker.setParams(map)
            tracker.send()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * 上报RN端的埋点事件
     * @param param
     */
    @ReactMethod
    fun trackEvent(param: ReadableMap) {
        val wap = ParamWrapper(param)
        // A missing eventId is sent as an empty string rather than null.
        var eventId = wap.getString("eventId") ?: ""
        val spmInfo = wap.getString("spmInfo")
        var params: HashMap<String, Any>? = null
        // If params fails to convert, params stays null and the event is still sent with an empty
        // map.
        try {
            params = wap.getMap("params")?.toHashMap()
        } catch (ignore: Throwable) {
        }
        // Without spmInfo, nothing is sent.
        if (spmInfo != null) {
            val tracker = EventTracker.Companion.create()
            tracker.setEventId(eventId)
            tracker.setParams(params ?: HashMap<String, Any>())
            tracker.setSpm(spmInfo)
            tracker.send()
        }
    }
}
