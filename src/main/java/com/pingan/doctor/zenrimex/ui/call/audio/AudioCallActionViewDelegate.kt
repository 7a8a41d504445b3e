package com.pingan.doctor.zenrimex.ui.call.audio

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixrovo.videosdk.utils.RxUtils
import com.pingan.doctor.zenrimex.api.JpApiService
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq
import com.pingan.doctor.zenrimex.ext.HeadSetManager
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.zenrimex.ui.BaseCallFragment
import com.pingan.doctor.zenrimex.ui.BaseViewDelegate
import com.pingan.doctor.zenrimex.vm.JpCallViewModel
import com.pingan.doctor.ui.view.WholeDialog
import io.reactivex.functions.Consumer

/**
 * Delegate for the audio call controls. It also gets headset change callbacks.
 */
class AudioCallActionViewDelegate : BaseViewDelegate, HeadSetManager.IHeadSetChangeListener {


    fun toMain(){

    }

    lateinit var actionCallContainer: ViewGroup

    lateinit var callMuteLayout: ViewGroup
    lateinit var callCancelLayout: ViewGroup
    lateinit var handsFreeLayout: ViewGroup
    lateinit var callTimerAndActContainer:ViewGroup

    lateinit var callMute: ImageView
    lateinit var callTimer: TextView
    lateinit var handsFree: ImageView
    lateinit var actionNarrow: ImageView

    lateinit var jpCallStatusTxt:TextView
    /**
     * Stays 0 until set. openLeaveDialog does nothing while it is 0 or less.
     */
    private var consultId: Long = 0
    private var isUnexpectedLeave = false

    var apiService: JpApiService
    public constructor(vm: JpCallViewModel,rootView: View, callFragment: BaseCallFragment) : super(vm, rootView, callFragment) {
        // Built after super, so getContext() reads the state the base constructor set up.
        apiService = JpApiServiceImpl(getContext())
    }

    private fun isConnect(): Boolean {
        return false
    }
    /**
     * The Disposable from subscribe is not kept, hence the suppression.
     */
    @SuppressLint("CheckResult")
    private fun openLeaveDialog() {
        if (!JpCallUtils.isDivideInquiries(getContext())) {
            return
        }
        if (consultId <= 0) {
            return
        }
        val leaveType = JpCallUtils.leaveType
        if (leaveType == 2) {
            JpLog.apmLog("jp_call_video_step", "patient not answer or talking to min")
            return
        }
        // An unexpected leave stops the media instead of showing the dialog
        if (isUnexpectedLeave) {
            // Sends stop with code 1. The error consumer keeps a failed request away from the
            // global Rx error handler.
            apiService.stopMedia(StopMediaParamReq(consultId, 1)).compose(RxUtils.applySchedulers())
                    .subscribe(Consumer { }, Consumer { throwable -> })
            return
        }
        // Only leaveType 1 passes true. Any other value, including the -1 set on create, passes
        // false.
        WholeDialog.openWholeDialog(leaveType == 1, consultId)

    }

    private fun checkCallMute() {}
    private fun updateTime() {}
    private fun updateMuteView(mute: Boolean) {}
    private fun updateSpeakView(speak: Boolean) {}
    private fun initMuteAndSpeaker() {}
    private fun preExitPage() {}
    override fun initViews() {


    }


    override fun addObservers() {

    }

    override fun updateViews() {}
    override fun connecting() {}
    override fun calling() {}
    override fun callIn() {}
    override fun change(state: Int) {}
    override fun destory() {}
}
