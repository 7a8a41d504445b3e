package com.pingan.doctor.zenrimex.api

import com.pingan.doctor.zenrimex.api.model.BaseResult
import com.pingan.doctor.zenrimex.api.model.ConsultStateResult
import com.pingan.doctor.zenrimex.api.model.InvitationReq
import com.pingan.doctor.zenrimex.api.model.JpCallReq
import com.pingan.doctor.zenrimex.api.model.RecordMeetingEvent
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq

import io.reactivex.h_2

/**
 * Server calls for the call flow. Results arrive as h_2 and are built by JpApiServiceImpl. The two
 * inviteMeeting overloads reach different APIs.
 */
interface JpApiService {
    /**
     * 申请加入通话接口（join申请接口）
     *
     */
    fun applyCreateRoom(req: JpCallReq): h_2<BaseResult>

    /**
     * 结束会议
     */
    fun endMeeting(req: JpCallReq): h_2<BaseResult>

    /**
     * 邀请视频通话
     */
    fun inviteMeeting(req: JpCallReq): h_2<BaseResult>

    /**
     * 开始会议
     */
    fun startMeeting(req: JpCallReq): h_2<BaseResult>

    /**
     * 记录会议事件
     */
    fun recordMeetingEvent(req: RecordMeetingEvent): h_2<BaseResult>

    /**
     * 停止接诊音视频
     */
    fun stopMedia(req: StopMediaParamReq): h_2<BaseResult>

    /**
     * 根据图文id查询图文状态
     */
    fun queryConsultStateByConsultId(consultId: Long): h_2<ConsultStateResult>

    /**
     * Unlike the JpCallReq overload, this one is sent to magina.inviteJoinRoom, not
     * docplatform.inviteMeeting.
     */
    fun inviteMeeting(req: InvitationReq): h_2<BaseResult>
}
