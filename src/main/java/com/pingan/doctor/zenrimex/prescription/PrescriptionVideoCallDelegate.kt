/*
 * Runs the doctor side of a prescription video consult. It listens to ZenrimexManager call updates
 * and to member changes from JpCallViewModel, and sets up timeout tasks on the main thread. It
 * ends the call and reports the result through VideoCallConsultHandler. A POSTAGE or JOINING
 * member starts the answer timer. JOINED cancels that timer and starts the talk timer, and LEFT or
 * the talk timer runs the finish-toast check. All of this is set up in init, and only when
 * JpCallUtils.isPrescriptionCall() is true.
 */
package com.pingan.doctor.zenrimex.prescription

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.ixrovo.zenrimex.core.JpCallListener
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.core.UPDATE
import com.ixrovo.zenrimex.ext.VCToastHandler
import com.ixrovo.zenrimex.ext.VideoCallStatusToast
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo
import com.pingan.doctor.zenrimex.entity.MemberInfo
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.prescription.schemecall.JsCallResp
import com.pingan.doctor.zenrimex.prescription.schemecall.VideoCallConsultHandler
import com.pingan.doctor.zenrimex.sdk.JpCallMemberState
import com.pingan.doctor.zenrimex.ui.call.video.VideoCallActionViewDelegate
import com.pingan.doctor.zenrimex.vm.JpCallViewModel

const val CALLING_TIME_OUT = 3 * 60 * 1000L // 固定3分钟没人接自动挂断
const val WAITING_CALL_TIME_OUT = 20 * 1000L

//视频问诊业务类
class PrescriptionVideoCallDelegate(
    var actionViewDelegate: VideoCallActionViewDelegate,
    var jpCallVm: JpCallViewModel,
    var owner: LifecycleOwner,
) {

    //接听-等待没人接超时定时任务
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs CALLING_TIME_OUT (3 * 60 * 1000 = 180,000 ms) after the first POSTAGE or JOINING state,
     * unless a JOINED state removes it first. stopVideoCall() posts a finish response only if the
     * manager reports the call finished, and fireFinishCallback covers the case where it does not.
     * If both post, the first to run clears CallbackStore, so the second finds no callback.
     */
    private var answerWaitCallTask = Runnable {
        stopVideoCall()
        //处理对方未连接toast逻辑
        VideoCallStatusToast.requestToastDoctorNotAnswer(false)
        VideoCallStatusToast.mCallFailedStatusRunnable.run()
        fireFinishCallback()
    }
    /**
     * Starts once, on JOINED, with the delay JpCallConsts.CALLING_TIME. It marks the talk as
     * failed with UNKNOWN_ERROR, then runs the same finish-toast check as a LEFT member.
     */
    private var talkingTimeoutCallTask = Runnable {
        VideoCallStatusToast.mTalkFailedStatus = JpCallConsts.UNKNOWN_ERROR
        checkFinishStatusToast()
    }
    /**
     * These flags are set once and never reset. waitingTaskPosted and talkTaskPosted keep each
     * timer to one post. finishMessagePosted and talkMessagePosted mark the two stages of
     * checkFinishStatusToast.
     */
    private var waitingTaskPosted: Boolean = false
    private var finishMessagePosted: Boolean = false
    private var talkTaskPosted: Boolean = false
    private var talkMessagePosted: Boolean = false

    private val jpCall: JpCallListener = object : JpCallListener {
        override fun update(type: UPDATE) {
            checkCallStatus()
        }

        override fun onCallIn() {

        }

        override fun updateUser(info: ParticipantInfo) {
        }

        override fun onCallRemove(call: CallInfo) {
            checkCallStatus()
            // The listener removes itself after the last check, so later manager events no longer
            // reach this delegate.
            ZenrimexManager.getInstance().removeListener(this)
        }
    }

    //check call status for hang up the call automatically!
    private fun checkCallStatus() {
        // stopVideoCall checks isFinish again after term() and may already post a finish response.
        // The fireFinishCallback that follows then finds CallbackStore cleared and does nothing.
        if (ZenrimexManager.getInstance().isFinish()) {
            //挂断接口调此处
            VCToastHandler.handleCallRemoveToast()
            stopVideoCall(JpCallConsts.CANCEL_BY_ME)
            fireFinishCallback()
        }
    }

    private fun fireFinishCallback() {
        VideoCallConsultHandler.checkOrFireCallbackAndRemove()
    }

    /**
     * Works in stages across calls. While the after-remove toast is pending, it only shows the
     * talk message. Otherwise the first eligible call shows the message and posts the finish
     * response. A later call can post once more, but only when no member was ever added and the
     * failed check is done. Each stage returns after acting, so one call moves forward at most one
     * stage.
     */
    private fun checkFinishStatusToast() {
        if (VideoCallStatusToast.isShowToastAfterCallRemove()){
            VideoCallStatusToast.handleTalkMsg()
            return
        }
        val firstConnected =
            ZenrimexManager.getInstance().isMemberAlreadyAdded()
        if (!finishMessagePosted) {
            // TALKING_ERROR and TALKING_TIMEOUT leave the first stage open, so a later call can
            // still complete it.
            if (
                VideoCallStatusToast.mTalkFailedStatus == JpCallConsts.TALKING_ERROR ||
                VideoCallStatusToast.mTalkFailedStatus == JpCallConsts.TALKING_TIMEOUT
            ) return
            VideoCallStatusToast.handleTalkMsg()
            finishMessagePosted = true
            fireFinishCallback()
            return
        }
        if (!talkMessagePosted) {
            if (!(!firstConnected && VideoCallStatusToast.mCallStatusInfo.callFailedChecked)) return
            // A status of -1000 skips the toast, but the stage is still marked and the finish
            // response is still posted.
            if (VideoCallStatusToast.mTalkFailedStatus != -1000) {
                VideoCallStatusToast.handleTalkMsg()
            }
            talkMessagePosted = true
            fireFinishCallback()
        }
    }

    private fun checkFirstConnectedToast() {
    }

    /**
     * Registered with VideoCallStatusToast in init. It returns true for every code and message and
     * does nothing else.
     */
    private var mVCToastHandler: VCToastHandler = object : VCToastHandler {
        override fun handleToast(sCode: Int, msg: String?): Boolean {
            return true
        }
    }

    //observe member changes of the call
    private fun addMemberObserve() {
        // Each MemberInfo emitted for owner goes to processMemberChangeMsg, which ignores null.
        jpCallVm.callMemberRespAction.observe(owner, Observer<MemberInfo> { info ->
            processMemberChangeMsg(info)
        })
    }

    //count down for the time that video need keep.
    private fun startTalkingTimeoutDelayTask() {
        // hasCallbacks blocks a second post while one is pending, on top of the talkTaskPosted
        // flag in the caller.
        if (mHandler.hasCallbacks(talkingTimeoutCallTask)) return
        mHandler.postDelayed(talkingTimeoutCallTask, JpCallConsts.CALLING_TIME)
    }

    //start counting down for the time that waiting people to enter.
    private fun startWaitingCallTimeoutDelayTask() {
        mHandler.postDelayed(answerWaitCallTask, CALLING_TIME_OUT)
    }

    /**
     * While the other side is being called the answer timer runs (posted once); when it joins
     * that timer stops and the talk countdown starts (once); when it leaves, the finish toast is
     * checked.
     */
    private fun processMemberChangeMsg(mInfo: MemberInfo?) {
        if (mInfo == null) return
        when (mInfo.status) {
            JpCallMemberState.POSTAGE, JpCallMemberState.JOINING -> {
                if (!waitingTaskPosted) {
                    startWaitingCallTimeoutDelayTask()
                    waitingTaskPosted = true
                }
            }
            JpCallMemberState.JOINED -> {
                // Removing the answer timer does no harm when it was never posted or has already
                // run.
                mHandler.removeCallbacks(answerWaitCallTask)
                if (!talkTaskPosted) {
                    startTalkingTimeoutDelayTask()
                    talkTaskPosted = true
                }
            }
            JpCallMemberState.LEFT -> checkFinishStatusToast()
        }
    }

    //主动挂断视频
    private fun stopVideoCall(reason: Int = JpCallConsts.CANCEL_BY_ME) {
        // OFFLINE and CANCEL_BY_HOSPITAL cancel both timers and report to the JS callback with
        // (300, 3) and an empty callDuration. Other reasons cancel both timers too.
        when (reason) {
            JpCallConsts.OFFLINE -> {
                ZenrimexManager.getInstance().term()
                mHandler.removeCallbacks(answerWaitCallTask)
                mHandler.removeCallbacks(talkingTimeoutCallTask)
                VideoCallConsultHandler.checkOrFireCallbackAndRemove(
                    JsCallResp().addRespItem(
                        "code",
                        JpCallConsts.OFFLINE
                    ).addRespItem("msg", "您已离开")
                        .addRespItem("callDuration", "")
                        .buildResp(300, 3)
                )
            }
            JpCallConsts.CANCEL_BY_HOSPITAL -> {
                ZenrimexManager.getInstance().term()
                mHandler.removeCallbacks(answerWaitCallTask)
                mHandler.removeCallbacks(talkingTimeoutCallTask)
                VideoCallConsultHandler.checkOrFireCallbackAndRemove(
                    JsCallResp().addRespItem("code", JpCallConsts.CANCEL_BY_HOSPITAL)
                        .addRespItem("msg", "您已离开")
                        .addRespItem("callDuration", "")
                        .buildResp(300, 3)
                )
            }
            else -> {
                // term() runs before the timers are removed. Unlike the two branches above, this
                // one builds no response here. It posts a finish response only if the manager
                // still reports the call finished after term().
                ZenrimexManager.getInstance().term()
                mHandler.removeCallbacks(answerWaitCallTask)
                mHandler.removeCallbacks(talkingTimeoutCallTask)
                if (ZenrimexManager.getInstance().isFinish()) {
                    fireFinishCallback()
                }
            }
        }
    }


    /**
     * Nothing is set up for non-prescription calls. checkCallStatus runs right after the listener
     * is added, so a call that has already finished is handled without waiting for an update.
     */
    init {
        if (JpCallUtils.isPrescriptionCall()) {
            VideoCallStatusToast.setVCToastHandler(mVCToastHandler)
            ZenrimexManager.getInstance().addListener(jpCall)
            checkCallStatus()
            addMemberObserve()
        }
    }
}
