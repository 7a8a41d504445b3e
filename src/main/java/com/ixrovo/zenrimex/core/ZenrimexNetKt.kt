/*
 * Chooses the network backend once and provides helpers that read the current call's info. Reason
 * codes are turned into numeric record codes and event-type strings, and the record mapping
 * depends on the call's IM message type. Requests go through ApiCall with a NetCallBack that
 * carries the request plus optional data and a result code.
 */
@file:JvmName("ZenrimexNetKt")

package com.ixrovo.zenrimex.core

import com.ixrovo.zenrimex.ext.ApiCall
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager

/**
 * Picks DoctorNet when the app type is "9" and personDocNet() otherwise; the choice is made once,
 * when this file's state is first initialized.
 */
internal val _api: Net = Net(if (isDoctorApp()) DoctorNet() else personDocNet())

internal fun isOutDoctor(): Boolean {
    return ZenrimexManager.instance.callInfo?.data?.promoertype != 0
}

private fun findImMsgType(): Int {
    // With no call info or no message type, this falls back to IM_MSG_TYPE_10069, so
    // needCallConsultevoAction then returns true.
    return ZenrimexManager.instance.callInfo?.data?.imMsgType ?: CallInfo.IM_MSG_TYPE_10069
}

private fun needCallConsultevoAction(): Boolean {
    return findImMsgType() == CallInfo.IM_MSG_TYPE_10069
}

internal fun needCallMaginaAction(): Boolean {
    return CallInfo.IM_MSG_TYPE_10091 == findImMsgType()
}


// Maps a call end reason to its record code; Magina calls map reasons 3 and 6 differently
internal fun getRecordCode(reason: Int): Int {
    // Any reason not listed below yields Int.MIN_VALUE.
    val maginaAction = needCallMaginaAction()
    return when (reason) {
        REASON_TERM_BY_SELF -> if (maginaAction) 8 else 6
        REASON_LOGIN_FAIL -> -100
        REASON_JOIN_FAIL -> -200
        REASON_REJCT_BY_SELF -> if (maginaAction) 7 else 2
        REASON_ONLY_ONE, REASON_DESTROY -> 6
        REASON_TIME_OUT -> 2
        REASON_JOIN_SECCESS -> 5
        REASON_PATIENT_ERROR_LEFT -> 8
        else -> Int.MIN_VALUE
    }
}

internal fun call(request: JkRequest) {
    ApiCall.call(request, NetCallBack(request, null, null))
}

internal fun call(request: JkRequest, data: Any?, code: RESULT?) {
    ApiCall.call(request, NetCallBack(request, data, code))
}

internal fun getEventType(reason: Int): String {
    return when (reason) {
        REASON_JOIN_FAIL -> "JOIN_ERROR"
        REASON_LOGIN_FAIL -> "LOGIN_ERROR"
        REASON_REJCT_BY_SELF -> "REJECT"
        REASON_JOIN_SECCESS -> "JOIN_SUCCESS"
        REASON_TIME_OUT -> "TIMEOUT"
        else -> "HANGUP"
    }
}

private fun isDoctorApp(): Boolean {
    return JkConfigManager.GetInstant().getAppType() == "9"
}
