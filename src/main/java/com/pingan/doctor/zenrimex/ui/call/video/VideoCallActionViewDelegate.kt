package com.pingan.doctor.zenrimex.ui.call.video

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixrovo.component.rx.RxSchedulers
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.model.CallInfo
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.api.JpApiService
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.zenrimex.ui.BaseCallFragment
import com.pingan.doctor.zenrimex.ui.BaseViewDelegate
import com.pingan.doctor.zenrimex.vm.JpCallViewModel
import com.pingan.doctor.ui.activities.MainActivity
import com.pingan.doctor.ui.view.WholeDialog

import foundation.ui.widget.common.dialog.MessageDialog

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
    private var finishDialog: MessageDialog? = null

    /**
     * Starts at 0, and openLeaveDialog does nothing until this is above 0.
     */
    private var consultId = 0L

    private var consultDuration = 0L


    override fun initViews() {
        cll_root_container = rootView.findViewById<ViewGroup>(R.id.jp_call_root)!!
        callTimer = rootView.findViewById<TextView>(R.id.jp_call_timer)!!
        jpCallStatusTxt = rootView.findViewById<TextView>(R.id.jp_call_status)!!
        callCancelLayout = rootView.findViewById<ViewGroup>(R.id.jp_call_cancel_layout)!!
        callMuteLayout = rootView.findViewById<ViewGroup>(R.id.jp_call_mute_layout)!!
        callMute = rootView.findViewById<ImageView>(R.id.jp_call_mute)!!
        switchCameraLayout = rootView.findViewById<ViewGroup>(R.id.jp_call_switch_layout)!!
        actionNarrow = rootView.findViewById<ImageView>(R.id.icon_narrow_iv)!!
        callCancelLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                leaveRoom()
            }
        })
        callMuteLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val manager = ZenrimexManager.getInstance()
                manager.mute(!manager.isMute())
                updateViews()
            }
        })
        switchCameraLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ZenrimexManager.getInstance().switchCamera()
            }
        })
        actionNarrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toMain()
            }
        })
        consultId = JpCallUtils.getConsultId() ?: 0L
        initMuteAndSpeaker()
        updateViews()
    }

    /**
     * Status line, talk time and mute state, from the call as it is now.
     */
    override fun updateViews() {
        val manager = ZenrimexManager.getInstance()
        jpCallStatusTxt.setText(when {
            manager.isTalking() -> R.string.jp_call_talking
            manager.isConnecting() -> R.string.jp_call_connecting
            manager.isFinish() -> R.string.jp_call_ended
            else -> R.string.jp_call_waiting
        })
        updateTime()
        updateMuteView(manager.isMute())
    }

    override fun addObservers() {
        val owner = callFragment.viewLifecycleOwner
        // The action bar switch and the call's updates change nothing here yet (the fragment
        // refreshes the views on each update).
        vm.actionBarOpt.observe(owner) { }
        vm.callItemLeave.observe(owner) { onCallRemoved(it) }
        vm.callItemUpdate.observe(owner) { }
        // The other side left without hanging up (lost network, app killed) or did hang up.
        vm.callMemberNetStatusChange.observe(owner) { info -> info.status?.let { setUnexpectedLeave(it.isUnexpectedLeave()) } }
    }

    /**
     * The other side left without hanging up (lost network, app killed): the leave then stops the
     * media instead of opening the leave dialog.
     */
    internal fun setUnexpectedLeave(unexpectedLeave: Boolean) {
        isUnexpectedLeave = unexpectedLeave
    }

    /**
     * The call was removed. Hung up here: the page closes at once; ended by anyone else: the end
     * is told in a dialog, and the page closes with it.
     */
    internal fun onCallRemoved(call: CallInfo) {
        stopTimeTask()
        updateViews()
        if (call.reason == JpCallConsts.CANCEL_BY_ME) {
            vm.finishAndExitPage()
        } else {
            checkOrShowFinisDialog(call.reason)
        }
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
        if (!ZenrimexManager.getInstance().isTalking()) {
            callTimer.text = ""
            return
        }
        val seconds = ZenrimexManager.getInstance().getDuration() / 1000
        callTimer.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun updateMuteView(mute: Boolean) {
        callMute.isSelected = mute
        callMute.alpha = if (mute) 0.5f else 1f
    }

    /**
     * Narrows the call to the floating window: the main screen comes up while the call goes on,
     * and the window (InnerWindow) shows over it.
     */
    fun toMain(){
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }

    /**
     * 显示半屏
     */
    private fun showActionNarrowView(show: Boolean = true) {

    }

    override fun destory() {
        stopTimeTask()
        finishDialog?.setOnDismissListener(null)
        finishDialog?.dismiss()
    }

    private fun isConnect() = false

    /**
     * Hang-up by this side: the leave dialog of divided inquiries first, then the call ends and
     * the page closes.
     */
    fun leaveRoom(reason: Int = JpCallConsts.CANCEL_BY_ME) {
        openLeaveDialog()
        vm.leaveRoom(reason)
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
        val leaveType = JpCallUtils.leaveType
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
                .compose(RxSchedulers.applySchedulers())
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
        // A video call is held away from the ear, so it starts on the speaker.
        enableSpeaker(true)
        updateMuteView(ZenrimexManager.getInstance().isMute())
    }

    /**
     * 销毁前的处理
     */
    private fun preExitPage() {
    }

    private fun enableSpeaker(enableSpeaker: Boolean) {
        ZenrimexManager.getInstance().enableSpeaker(enableSpeaker)
    }

    /**
     * Shows the end-of-call dialog once; closing it closes the page.
     */
    private fun checkOrShowFinisDialog(reason: Int) {
        if (finishDialog?.isShowing == true) {
            return
        }
        val activity = callFragment.activity
        if (activity == null || activity.isFinishing) {
            vm.finishAndExitPage()
            return
        }
        finishDialog = MessageDialog(activity, MessageDialog.LayoutStyle.Slide, MessageDialog.Align.Center).apply {
            title = context.getString(R.string.jp_call_ended)
            content = when (reason) {
                JpCallConsts.TIME_OUT -> "对方无应答"
                JpCallConsts.REJECT_CALL -> "对方已拒绝"
                JpCallConsts.TALKING_TIMEOUT -> "通话已达最长时长"
                JpCallConsts.OFFLINE, JpCallConsts.TALKING_ERROR, JpCallConsts.OTHER_ERROR,
                JpCallConsts.UNKNOWN_ERROR -> "通话异常中断"
                else -> "对方已挂断"
            }
            cancelText = "知道了"
            setTextContentAlign(MessageDialog.Align.Center)
            registerListener(object : MessageDialog.ClickListener() {
                override fun onCancelClick(): Boolean {
                    return false
                }
            })
            setOnDismissListener { vm.finishAndExitPage() }
            show()
        }
    }

}
