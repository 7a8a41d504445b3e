/*
 * Declares the server calls behind a consult's audio/video meeting and the API names they are sent
 * under. JpApiServiceImpl hands each name to JkRequest.Builder.setApiName.
 */
package com.pingan.doctor.zenrimex.api

import com.pingan.doctor.zenrimex.api.model.BaseResult
import com.pingan.doctor.zenrimex.api.model.ConsultStateResult
import com.pingan.doctor.zenrimex.api.model.InvitationReq
import com.pingan.doctor.zenrimex.api.model.JpCallReq
import com.pingan.doctor.zenrimex.api.model.RecordMeetingEvent
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq

import io.reactivex.Observable

/**
 * Each docplatform name is sent with the whole request serialized as JSON under the single key
 * param.
 */
const val API_DOC_PLATFORM_APPLY_CREATE_ROOM = "docplatform.applyCreateRoom"
const val API_DOC_PLATFORM_END_MEETING = "docplatform.endMeeting"
const val API_DOC_PLATFORM_INVITE_MEETING = "docplatform.inviteMeeting"
const val API_DOC_PLATFORM_START_MEETING = "docplatform.startMeeting"
const val API_DOC_PLATFORM_RECORD_MEETING_EVENT = "docplatform.recordMeetingEvent"
const val API_DOC_PLATFORM_STOP_MEDIA = "docplatform.stopMedia"
/**
 * Unlike the others, this name is sent with a bare consultId string parameter, not a JSON body.
 */
const val API_DOC_SHUNTRX_QUERY_CONSULT_STATE_BY_CONSULT_ID = "shuntrx.queryConsultStateByConsultId"
/**
 * 被邀请方会议邀约事件
 */
const val API_DOC_MAGINA_RECORD_MEETING_EVENT = "magina.inviteJoinRoom"

/**
 * Server calls for the call flow. Results arrive as Observable and are built by JpApiServiceImpl. The two
 * inviteMeeting overloads reach different APIs.
 */
interface JpApiService {
    /**
     * 申请加入通话接口（join申请接口）
     *
     */
    fun applyCreateRoom(req: JpCallReq): Observable<BaseResult>

    /**
     * 结束会议
     */
    fun endMeeting(req: JpCallReq): Observable<BaseResult>

    /**
     * 邀请视频通话
     */
    fun inviteMeeting(req: JpCallReq): Observable<BaseResult>

    /**
     * 开始会议
     */
    fun startMeeting(req: JpCallReq): Observable<BaseResult>

    /**
     * 记录会议事件
     */
    fun recordMeetingEvent(req: RecordMeetingEvent): Observable<BaseResult>

    /**
     * 停止接诊音视频
     */
    fun stopMedia(req: StopMediaParamReq): Observable<BaseResult>

    /**
     * 根据图文id查询图文状态
     */
    fun queryConsultStateByConsultId(consultId: Long): Observable<ConsultStateResult>

    /**
     * Implemented against API_DOC_MAGINA_RECORD_MEETING_EVENT (magina.inviteJoinRoom), not
     * docplatform.inviteMeeting, so callers choose the API by the argument type.
     */
    fun inviteMeeting(req: InvitationReq): Observable<BaseResult>
}
