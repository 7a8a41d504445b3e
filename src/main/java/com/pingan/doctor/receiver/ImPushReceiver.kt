/*
 * Turns a push payload or an IM notification intent into an in-app navigation through
 * SchemeRouter, logging an EventTracker event for each route taken. For the JPush action, the JSON
 * in "key_data_json" is parsed into JPushData, the message is marked read, and the action code
 * chooses the target; checks run in a fixed order, the first branch that acts returns, and the
 * home page is the last resort. The IM action opens the chat with the patient id from the intent.
 * Each link is passed through UrlSchemeHelper.wrap with the application context, and any exception
 * escaping the branches is printed and swallowed.
 */
package com.pingan.doctor.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.ixrovo.component.tracker.EventTracker
import com.ixrovo.component.scheme.SchemeRouter
import com.pingan.doctor.db.manager.impl.MsgBoxImpl
import com.pingan.doctor.entities.push.JPushData
import com.pingan.doctor.main.PriDocApplication
import com.pingan.doctor.main.report.ErrorReporter

import framework.base.push.dispatch.JPushDispatcher
import framework.common.biz.scheme.UrlSchemeHelper
import com.pingan.doctor.utils.ImConst
import framework.base.common.util.ObjectUtil

class ImPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            when (intent?.action) {
                "com.pingan.doctor.receiver.JPushReceiver" -> {
                    // The extra is read under "form_type" and defaults to 0; only 116 selects a
                    // route below.
                    val fromType = intent!!.getIntExtra("form_type", 0)
                    // A missing extra makes Gson return null, which skips to the home fallback;
                    // malformed JSON throws and ends in the outer catch with nothing opened.
                    val data = Gson().fromJson(intent.getStringExtra("key_data_json"), JPushData::class.java)
                    if (ObjectUtil.isNotNull(data)) {
                        // A mid that does not parse as a long is passed as 0.
                        MsgBoxImpl.instance.makeRead(data.mid.toLongOrNull() ?: 0L)
                        // Action "4" hands the parsed object and the raw JSON to JPushDispatcher
                        // and skips every other route.
                        if ("4" == data.action) {
                            JPushDispatcher.dispatch(data, intent.getStringExtra("key_data_json"))
                            return
                        }
                        // Action "1" always ends in this branch: whether the chat opens, the id is
                        // missing or parsing fails, the method returns without reaching the
                        // fallbacks.
                        if ("1" == data.action && data?.extra != null
                                && !TextUtils.isEmpty(data?.extra?.data)) {
                            try {
                                val extraJson = JSON.parseObject(data!!.extra.data)
                                val cId = extraJson.getLongValue("id")
                                cId?.also { id ->
                                    if (extraJson != null && id > 0) {
                                        SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(PriDocApplication.getAppContext(), StringBuilder().append("pajk://im/main?content=").append("{'userid':").append(cId).append("}").toString()))
                                        EventTracker.getInstance().apply {
                                            setEvent("social_doctor.doctor_push_native.im_msg_type_1.1")
                                            putParam("userId", id)
                                            send()
                                        }
                                        return
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ErrorReporter.report(e, "PushError1")
                            }
                            return
                        }
                        // Action "121" opens the conclusion page only for a positive order id;
                        // otherwise it falls through to the checks below.
                        if ("121" == data.action) {
                            val extraJson = try {
                                JSON.parseObject(data.extra?.data)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            extraJson?.also {
                                if (it.containsKey("consultOrderId")) {
                                    try {
                                        // The value is read as text and parsed as an int, so "123"
                                        // gives 123, while an empty or non-numeric value throws,
                                        // is reported as PushError121 and falls through.
                                        val consultOrderId = it.getOrDefault("consultOrderId","").toString().toInt()
                                        if (consultOrderId > 0) {
                                            val url = "pajk://flutter/open?content={\"name\":\"conclusion_page\", \"params\": {\"consultOrderId\":$consultOrderId}}"
                                            SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(PriDocApplication.getAppContext(), url))

                                            EventTracker.getInstance().apply {
                                                setEvent("social_doctor.doctor_push_native.im_msg_type_121.1")
                                                putParam("consultOrderId", consultOrderId)
                                                send()
                                            }
                                            return
                                        }
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                        ErrorReporter.report(e, "PushError121")
                                    }
                                }
                            }
                        }
                        // Any other action with non-empty operationContent opens that link as
                        // given.
                        if (ObjectUtil.isNotNull(data.extra) && ObjectUtil.isNotNull(data.extra.operationContent)
                                && !TextUtils.isEmpty(data.extra.operationContent)) {

                            SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(PriDocApplication.getAppContext(), data.extra.operationContent))
                            EventTracker.getInstance().apply {
                                setEvent("social_doctor.doctor_push_native.opt_content.1")
                                putParam("operationContent", data.extra.operationContent)
                                send()
                            }
                            return
                        }
                        // With no earlier match, a from type of 116 opens the online consult URL
                        // held by ImConst.
                        if (fromType == 116) {

                            val onlineConsultUrl = ImConst.get().onlineConsultUrl
                            SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(PriDocApplication.getAppContext(), onlineConsultUrl))
                            EventTracker.getInstance().apply {
                                setEvent("social_doctor.doctor_push_native.on_line_consult.1")
                                putParam("onlineConsultUrl", onlineConsultUrl)
                                send()
                            }
                            return
                        }
                    }

                    // Reached when data is null or no route matched; the home page opens.
                    SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(PriDocApplication.getAppContext(), "pajk://home/open"))
                    EventTracker.getInstance().apply {
                        setEvent("social_doctor.doctor_push_native.home_open.1")
                        send()
                    }
                }
                "com.pingan.doctor.receiver.ImPushReceiver" -> {
                    // A missing patient id defaults to 0 and still opens the chat with userid 0.
                    val patientId = intent!!.getLongExtra("key_patient_id", 0)
                    SchemeRouter.getInstance().open(UrlSchemeHelper.wrap(PriDocApplication.getAppContext(), StringBuilder().append("pajk://im/main?content=").append("{'userid':").append(patientId).append("}").toString()))
                    EventTracker.getInstance().apply {
                        setEvent("social_doctor.doctor_push_native.im_msg.1")
                        putParam("patientId", patientId)
                        send()
                    }
                }
            }

        } catch (e: Exception) {
            // Exceptions are only printed, so a failing push opens nothing and is not reported.
            e.printStackTrace()
        }
    }
}
