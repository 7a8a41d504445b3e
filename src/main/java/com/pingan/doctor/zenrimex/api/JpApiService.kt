package com.pingan.doctor.zenrimex.api

import com.pingan.doctor.zenrimex.api.model.BaseResult
import com.pingan.doctor.zenrimex.api.model.ConsultStateResult
import com.pingan.doctor.zenrimex.api.model.InvitationReq
import com.pingan.doctor.zenrimex.api.model.JpCallReq
import com.pingan.doctor.zenrimex.api.model.RecordMeetingEvent
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq

import io.reactivex.Observable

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
     * Unlike the JpCallReq overload, this one is sent to magina.inviteJoinRoom, not
     * docplatform.inviteMeeting.
     */
    fun inviteMeeting(req: InvitationReq): Observable<BaseResult>
}
