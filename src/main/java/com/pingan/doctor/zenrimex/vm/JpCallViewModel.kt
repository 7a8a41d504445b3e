package com.pingan.doctor.zenrimex.vm

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.ixrovo.zenrimex.core.JpCallListener
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.core.UPDATE
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo
import com.pingan.doctor.zenrimex.api.JpApiService
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl
import com.pingan.doctor.zenrimex.api.model.InvitationReq
import com.pingan.doctor.zenrimex.api.model.JpCallReq
import com.pingan.doctor.zenrimex.entity.MemberInfo
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.zenrimex.ext.VideoCallMuteManager
import com.pingan.doctor.zenrimex.window.InnerWindow

import io.reactivex.android.schedulers.AndroidSchedulers

class JpCallViewModel(app: Application) : AndroidViewModel(app) {
    var finishNotConnected = false
    var showActionBtn = true
    lateinit var callParam: CallInfo
    var callState = -1
    var apiService: JpApiService = JpApiServiceImpl(app)
    var actionBarOpt: MutableLiveData<Boolean> = MutableLiveData()
    var callStatus: MutableLiveData<Int> = MutableLiveData()
    var callItemJoin: MutableLiveData<Int> = MutableLiveData()
    var callItemLeave: MutableLiveData<CallInfo> = MutableLiveData()
    var callItemUpdate: MutableLiveData<UPDATE> = MutableLiveData()
    var exitAction: MutableLiveData<Boolean> = MutableLiveData()
    var callMemberRespAction: MutableLiveData<MemberInfo> = MutableLiveData()
    var callMemberNetStatusChange: MutableLiveData<ParticipantInfo> = MutableLiveData()
    /**
     * 错误提示信息
     */
    var errorStatusMessage: MutableLiveData<String> = MutableLiveData()
    /**
     * Removes itself from ZenrimexManager in onCallRemove, so no further callbacks reach this view
     * model once the call is removed.
     */
    private var jpCall = object : JpCallListener {
        override fun onCallIn() {
        }

        override fun onCallRemove(call: CallInfo) {
            // Clears any microphone mute before the leave is passed on, so the mute does not
            // outlast the call.
            VideoCallMuteManager.setMicrophoneMute(false)
            JpLog.apmLog("jp_call_step",
                    "JpCallViewModel.JpCallListener-onCallRemove-->> ${call.reason}")
            callItemLeave.postValue(call)
            ZenrimexManager.getInstance().removeListener(this)
        }

        override fun update(type: UPDATE) {
            // Participant-type updates are dropped here: they are neither logged nor passed on
            // through callItemUpdate.
            if (type != UPDATE.DELEGATE_PARTICIPANT_TYPE_UPDATE) {
                JpLog.apmLog("jp_call_step",
                        "JpCallViewModel.JpCallListener-update-->>$type")
                callItemUpdate.postValue(type)
                InnerWindow.create.get()
            }
        }

        override fun updateUser(info: ParticipantInfo) {
            callMemberNetStatusChange.postValue(info)
        }
    }

    /**
     * The returned Disposable is not kept, so the request is not cancelled when the view model is
     * cleared.
     */
    @SuppressLint("CheckResult")
    private fun startMeeting() {
        // only the caller of an old-style video call starts the meeting
        if (!isNewVideoCall() && JpCallUtils.isMeSendCall()) {
            // Result and failure are both discarded; the empty error handler stops RxJava from
            // sending a failure to its global error handler.
            apiService.startMeeting(JpCallReq(null, 0L, JpCallUtils.findRoomId(), null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
        }
    }

    /**
     * A null invitee does nothing. The invitee is marked pending in ZenrimexManager before the
     * request is sent.
     */
    fun inviteMeeting(inviteeUserId: String?) {
        if (isNewVideoCall()) {
            inviteeUserId?.let {
                ZenrimexManager.getInstance().pending(it)
                JpLog.apmLog("jp_call_step", "JpCallViewModel.newInviteMeeting.inviteeUserId=$it")
                val req = buildInvitationReq(it)
                apiService.inviteMeeting(req)
                        .subscribe({ }, { updateErrorMessage("邀请失败") })
            }
        } else {
            inviteeUserId?.let {
                val meetingId = JpCallUtils.findRoomId(callParam)
                ZenrimexManager.getInstance().pending(it)
                JpLog.apmLog("jp_call_step",
                        "JpCallViewModel.inviteMeeting.inviteeUserId=$it,meetingId=$meetingId")
                apiService.inviteMeeting(JpCallReq(null, 0L, meetingId, it))
                        .subscribe({ }, { updateErrorMessage("邀请失败") })
            }
        }
    }

    private fun buildInvitationReq(inviteeUserId: String?): InvitationReq {
      return InvitationReq()
    }

    /**
     * Calls announced by the newer video call message (10091) run the invitation flow; the older
     * 10069 calls start a meeting.
     */
    private fun isNewVideoCall():Boolean {
        return findImMsgType() == CallInfo.IM_MSG_TYPE_10091
    }

    /**
     * The IM message type that announced this call; 10069 when not known.
     */
    private fun findImMsgType():Int {
        if (!this::callParam.isInitialized) return CallInfo.IM_MSG_TYPE_10069
        return callParam.data?.imMsgType ?: CallInfo.IM_MSG_TYPE_10069
    }

    private fun setPendingStatus() {
    }

    /**
     * Follows the call from here on. A call still ringing (pending) is answered, which joins the
     * room; a call that has already ended closes the page.
     */
    fun checkAndJoinCallRoom() {
        ZenrimexManager.getInstance().addListener(jpCall)
        val manager = ZenrimexManager.getInstance()
        when {
            manager.isFinish() -> finishAndExitPage()
            manager.isPending() -> manager.answer { ok ->
                if (ok) startMeeting() else exitStartMeetingError()
            }
        }
    }

    private fun exitStartMeetingError() {
        updateErrorMessage("加入通话失败")
        leaveRoom(JpCallConsts.OTHER_ERROR)
    }

    fun changeActionBtnVisibility() {
    }

    fun isFinishNotConnected(): Boolean {
        return true
    }

    fun updateCallMemberRespStatus(status: MemberInfo) {
        callMemberRespAction.postValue(status)
    }

    /**
     * Hangs up (if the call still runs) and closes the page.
     */
    fun leaveRoom(reason: Int = JpCallConsts.CANCEL_BY_ME) {
        JpLog.apmLog("jp_call_step", "JpCallViewModel.leaveRoom reason=$reason")
        if (!ZenrimexManager.getInstance().isFinish()) {
            ZenrimexManager.getInstance().term()
        }
        finishAndExitPage()
    }

    fun finishAndExitPage() {
        exitAction.postValue(true)
    }

    /**
     * Must run before any path reads callParam; reading the lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    fun setJpCallParam(callParam: CallInfo) {
        this.callParam = callParam
        actionBarOpt.postValue(showActionBtn)
    }

    fun updateErrorMessage(errorMsg: String) {
        errorStatusMessage.postValue(errorMsg)
    }

    override fun onCleared() {
        ZenrimexManager.getInstance().removeListener(jpCall)
    }
}
