package com.pingan.doctor.zenrimex.ui.call.video

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixrovo.videosdk.utils.RxUtils
import com.pingan.doctor.zenrimex.api.JpApiService
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.zenrimex.ui.BaseCallFragment
import com.pingan.doctor.zenrimex.ui.BaseViewDelegate
import com.pingan.doctor.zenrimex.vm.JpCallViewModel
import com.pingan.doctor.ui.view.WholeDialog

import framework.ui.common.widget.dialog.MessageListener

class VideoCallActionViewDelegate(vm: JpCallViewModel, rootView: View, callFragment: BaseCallFragment) :
    BaseViewDelegate(vm, rootView, callFragment) {

    lateinit var callTimer: TextView
    lateinit var callCancelLayout: ViewGroup
    lateinit var switchCameraLayout: ViewGroup
    lateinit var callMuteLayout: ViewGroup
    lateinit var callMute: ImageView
    lateinit var cll_root_container: ViewGroup
    lateinit var actionCallContainer: ViewGroup
    lateinit var actionNarrow: ImageView
    lateinit var callTimerAndActContainer: ViewGroup
    lateinit var jpCallStatusTxt: TextView
    var apiService: JpApiService = JpApiServiceImpl(context)
    /**
     * When true, openLeaveDialog stops media directly and never opens the dialog.
     */
    private var isUnexpectedLeave = false
    private var finishDialog: MessageListener? = null

    /**
     * Starts at 0, and openLeaveDialog does nothing until this is above 0.
     */
    private var consultId = 0L

    private var consultDuration = 0L


    override fun initViews() {
    }

    override fun updateViews() {

    }

    override fun addObservers() {

    }

    override fun calling() {
    }

    override fun connecting() {
    }

    override fun callIn() {
    }

    /**
     * 更新通话时长
     */
    private fun updateTime() {
    }

    private fun updateMuteView(mute: Boolean) {
    }

    fun toMain(){

    }

    /**
     * 显示半屏
     */
    private fun showActionNarrowView(show: Boolean = true) {

    }

    override fun destory() {

    }

    private fun isConnect() = false

    fun leaveRoom(reason: Int = JpCallConsts.CANCEL_BY_ME) {

    }

    @SuppressLint("CheckResult")
    private fun openLeaveDialog() {
        // Checks run in order: divided inquiries, then consultId, then leave type, then the
        // unexpected-leave flag.
        if (!JpCallUtils.isDivideInquiries(context)) {
            return
        }
        // A value of 0 or below is only logged, so neither stopMedia nor the dialog runs.
        if (consultId <= 0L) {
            JpLog.apmLog("jp_call_video_step", "consultId is null.")
            return
        }
        val leaveType = JpCallUtils.getLeaveType()
        // Leave type 2 ends the flow after logging.
        if (leaveType == 2) {
            JpLog.apmLog("jp_call_video_step", "patient not answer or talking to min")
            return
        }
        // 异常离开时直接停止音视频，否则弹出离开对话框
        if (isUnexpectedLeave) {
            // Both callbacks are empty. The error callback keeps RxJava from treating a failed
            // stopMedia as unhandled.
            apiService.stopMedia(StopMediaParamReq(consultId, 1))
                .compose(RxUtils.transformer())
                .subscribe({ }, { })
            return
        }
        // Only leave type 1 passes true here. Every other type that reaches this line passes
        // false.
        WholeDialog.openWholeDialog(leaveType == 1, consultId)
    }

    private fun checkCallMute() {

    }

    private fun checkMemberLeave() {

    }

    /**
     * 初始化静音状态
     */
    private fun initMuteAndSpeaker() {

    }

    /**
     * 销毁前的处理
     */
    private fun preExitPage() {
    }

    private fun enableSpeaker(enableSpeaker: Boolean) {
    }

    private fun checkOrShowFinisDialog() {
    }

}
