/*
 * Reports video call events to the server, each as a JkRequest whose whole payload is one JSON
 * string under the key param, dispatched through call. postAction serializes a VideoAction with
 * Gson. record and busy pick the magina.doControlAction API when needCallMaginaAction is true and
 * docplatform.recordMeetingEvent otherwise, filling fields from ZenrimexManager's current callInfo
 * and VideoMessageManager's vMsg; endMeeting always uses docplatform.endMeeting.
 */
package com.ixrovo.zenrimex.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixrovo.zenrimex.model.VideoAction
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest

internal class DoctorNet:INET {

    /**
     * Unlike the other methods, the action and the optional callback are passed to call along with
     * the request, and the action goes out as Gson JSON with no call fields added.
     */
    override fun postAction(action: VideoAction, callback: ((Int, Any?, Any?) -> Unit)?) {
        val request = JkRequest.Builder().apiName("magina.doControlAction").apply {
            param("param", Gson().toJson(action))
        }.build()
        call(request, action, callback)
    }

    override fun record(meetingId: String?, reason:Int) {

        if (needCallMaginaAction()){
            // getRecordCode turns the reason into a control code; Int.MIN_VALUE makes the method
            // return before any request is built, so such reasons are not reported on the magina
            // path, while the other branch has no such check.
            val controlCode = getRecordCode(reason)
            if (controlCode == Int.MIN_VALUE) return
            val request = JkRequest.Builder().apiName("magina.doControlAction")
                    .apply {
                        val param = JsonObject().apply {
                            // Every field comes through a null-safe chain, so when callInfo, data
                            // or vMsg is null the property is written as JSON null instead of
                            // failing.
                            addProperty("callType", ZenrimexManager.getInstance().callInfo?.data?.callType)
                            addProperty("consultOrderId", ZenrimexManager.getInstance().callInfo?.data?.consultId)
                            addProperty("eventType", getEventType(reason))
                            addProperty("controlCode", controlCode)
                            addProperty("roomId", ZenrimexManager.getInstance().callInfo?.data?.roomId)
                            addProperty("versionCode", ZenrimexManager.getInstance().callInfo?.data?.versionCode)
                            addProperty("bizId", VideoMessageManager.vMsg?.bizId)
                            addProperty("bizType", VideoMessageManager.vMsg?.bizType)
                        }
                        param("param", param.toString())
                    }.build()
            call(request)
        }else{
            val request = JkRequest.Builder().apiName("docplatform.recordMeetingEvent")
                    .apply {
                        val param = JsonObject().apply {
                            // meetingId is filled from the call's sessionId and falls back to an
                            // empty string rather than JSON null.
                            addProperty("meetingId", ZenrimexManager.getInstance().callInfo?.data?.sessionId ?: "")
                            addProperty("eventType", getEventType(reason))
                            addProperty("msgToUserId", ZenrimexManager.getInstance().callInfo?.data?.promoerInfo?.id)
                            addProperty("bizId", VideoMessageManager.vMsg?.bizId)
                            addProperty("bizType", VideoMessageManager.vMsg?.bizType)
                        }
                        param("param", param.toString())
                    }.build()
            call(request)
        }

    }



    /**
     * Same two-branch choice as record but with fixed values: the magina request carries
     * controlCode 9 and no eventType, while the recordMeetingEvent request carries eventType BUSY.
     */
    override fun busy(meetingId: String?) {
        if (needCallMaginaAction()){
            val request = JkRequest.Builder().apiName("magina.doControlAction")
                    .apply {
                        val param = JsonObject().apply {
                            addProperty("callType", ZenrimexManager.getInstance().callInfo?.data?.callType)
                            addProperty("consultOrderId", ZenrimexManager.getInstance().callInfo?.data?.consultId)
                            addProperty("controlCode", 9)
                            addProperty("roomId", ZenrimexManager.getInstance().callInfo?.data?.roomId)
                            addProperty("versionCode", ZenrimexManager.getInstance().callInfo?.data?.versionCode)
                            addProperty("bizId", VideoMessageManager.vMsg?.bizId)
                            addProperty("bizType", VideoMessageManager.vMsg?.bizType)
                        }
                        param("param", param.toString())
                    }.build()
            call(request)
        }else{
            val request = JkRequest.Builder().apiName("docplatform.recordMeetingEvent")
                    .apply {
                        val param = JsonObject().apply {
                            addProperty("meetingId", ZenrimexManager.getInstance().callInfo?.data?.sessionId ?: "")
                            addProperty("eventType", "BUSY")
                            addProperty("msgToUserId", ZenrimexManager.getInstance().callInfo?.data?.promoerInfo?.id)
                            addProperty("bizId", VideoMessageManager.vMsg?.bizId)
                            addProperty("bizType", VideoMessageManager.vMsg?.bizType)
                        }
                        param("param", param.toString())
                    }.build()
            call(request)
        }

    }

    /**
     * Sent the same way whichever branch record and busy would take, carrying just sessionId as
     * meetingId plus the biz identifiers.
     */
    override fun endMeeting() {
        val request = JkRequest.Builder().apiName("docplatform.endMeeting")
                .apply {
                    val param = JsonObject().apply {
                        addProperty("meetingId", ZenrimexManager.getInstance().callInfo?.data?.sessionId ?: "")
                        addProperty("bizId", VideoMessageManager.vMsg?.bizId)
                        addProperty("bizType", VideoMessageManager.vMsg?.bizType)
                    }
                    param("param", param.toString())
                }.build()
        call(request)
    }
}
