/*
 * Turns each call request into a named JkRequest and returns ApiClient's typed Observable. Request
 * objects are serialized with JsonUtil and passed to the two-argument postReq, which sends the
 * JSON string under the single key param and expects a BaseResult. The consult-state query instead
 * uses the generic postReq, which takes its own parameter key and result class. Both helpers log
 * the API name and parameters under the tag jp_call_step before building the request, and both
 * subscribe on the IO scheduler.
 */
package com.pingan.doctor.zenrimex.api

import android.content.Context

import com.ixrovo.component.network.ApiClient
import com.pingan.doctor.zenrimex.api.model.BaseResult
import com.pingan.doctor.zenrimex.api.model.ConsultStateResult
import com.pingan.doctor.zenrimex.api.model.InvitationReq
import com.pingan.doctor.zenrimex.api.model.JpCallReq
import com.pingan.doctor.zenrimex.api.model.RecordMeetingEvent
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq
import com.pingan.doctor.zenrimex.ext.JpLog

import com.ixrovo.component.json.JsonUtil
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class JpApiServiceImpl(var context: Context) : JpApiService {

    override fun applyCreateRoom(req: JpCallReq): Observable<BaseResult> {
        // JsonUtil turns the request's properties into the JSON string that becomes the param
        // value.
        val param: String = JsonUtil.toJson(req)
        return postReq(API_DOC_PLATFORM_APPLY_CREATE_ROOM, param)
    }

    override fun endMeeting(req: JpCallReq): Observable<BaseResult> {
        val param: String = JsonUtil.toJson(req)
        return postReq(API_DOC_PLATFORM_END_MEETING, param)
    }

    override fun inviteMeeting(req: JpCallReq): Observable<BaseResult> {
        val param: String = JsonUtil.toJson(req)
        return postReq(API_DOC_PLATFORM_INVITE_MEETING, param)
    }

    override fun queryConsultStateByConsultId(consultId: Long): Observable<ConsultStateResult> {
        // The id is sent as its decimal text under key consultId (for example, 42L becomes "42"),
        // and the response is parsed into ConsultStateResult instead of BaseResult.
        return postReq(API_DOC_SHUNTRX_QUERY_CONSULT_STATE_BY_CONSULT_ID, "consultId", consultId.toString(), ConsultStateResult::class.java)
    }

    override fun recordMeetingEvent(req: RecordMeetingEvent): Observable<BaseResult> {
        val param: String = JsonUtil.toJson(req)
        return postReq(API_DOC_PLATFORM_RECORD_MEETING_EVENT, param)
    }

    override fun startMeeting(req: JpCallReq): Observable<BaseResult> {
        val param: String = JsonUtil.toJson(req)
        return postReq(API_DOC_PLATFORM_START_MEETING, param)
    }

    override fun stopMedia(req: StopMediaParamReq): Observable<BaseResult> {
        val param: String = JsonUtil.toJson(req)
        return postReq(API_DOC_PLATFORM_STOP_MEDIA, param)
    }

    override fun inviteMeeting(req: InvitationReq): Observable<BaseResult> {
        val param: String = JsonUtil.toJson(req)
        // Same JSON-under-param shape as the other calls, but the request goes to
        // magina.inviteJoinRoom.
        return postReq(API_DOC_MAGINA_RECORD_MEETING_EVENT, param)
    }


    /**
     * Every JSON-bodied call passes through here, so the logged line shows the full serialized
     * body.
     */
    private fun postReq(apiName: String, param: String): Observable<BaseResult> {
        JpLog.apmLog("jp_call_step", "JpCall api ext apiName=$apiName,param=$param")
        val builder = JkRequest.Builder()
        builder.setApiName(apiName)
        builder.addParam("param", param)
        val jkRequest = builder.build()
        // subscribeOn moves subscription onto the IO scheduler. Nothing here switches back to the
        // main thread, so UI callers must add their own observeOn.
        return ApiClient.request(jkRequest, BaseResult::class.java).subscribeOn(Schedulers.io())
    }

    private fun <T> postReq(apiName: String, paramKey: String, param: String, clazz: Class<T>): Observable<T> {
        JpLog.apmLog("jp_call_step", "JpCall api ext apiName=$apiName,paramKey=$paramKey,param=$param")
        val builder = JkRequest.Builder()
        builder.setApiName(apiName)
        builder.addParam(paramKey, param)
        val jkRequest = builder.build()
        return ApiClient.request(jkRequest, clazz).subscribeOn(Schedulers.io())
    }

}
