/*
 * Drives the audio call's controls and status. initViews binds the views, gives the hang-up, mute
 * and speaker listeners this delegate, reads consultId and registers for headset changes. Mute,
 * speaker and call state are read back from the ZenrimexManager singleton on each update rather
 * than cached here. addObservers routes view-model LiveData to observers: a participant status
 * sets isUnexpectedLeave, which later makes leaveRoom choose between stopMedia and the leave
 * dialog, and a removed call closes the page. initViews must run before updateViews, onCallRemoved
 * or change, because those touch lateinit views.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixrovo.component.rx.RxSchedulers
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.im.core.xmpp.util.ToastUtil
import com.pingan.doctor.zenrimex.ext.JpCallConsts
import com.pingan.doctor.R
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
     * Taken from JpCallUtils.getConsultId in initViews, with null read as 0. Any value of 0 or
     * below makes openLeaveDialog do nothing.
     */
    private var consultId: Long = 0
    /**
     * Set by ParticipantInfoObserver through setUnexpectedLeave, so the latest status received
     * wins.
     */
    private var isUnexpectedLeave = false

    var apiService: JpApiService
    public constructor(vm: JpCallViewModel,rootView: View, callFragment: BaseCallFragment) : super(vm, rootView, callFragment) {
        // Built on the base delegate's context; in this class it serves only the stopMedia request
        // in openLeaveDialog.
        apiService = JpApiServiceImpl(context)
    }

    private fun isConnect(): Boolean {
        return false
    }
    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped.
     */
    @SuppressLint("CheckResult")
    private fun openLeaveDialog() {
        // Checks run in this order: divided inquiries, a positive consultId, leaveType 2, then
        // unexpected leave, and the first that matches ends the method. For example, with
        // leaveType -1 (as the activity resets it) and no unexpected leave, the result is
        // openWholeDialog(false, consultId).
        if (!JpCallUtils.isDivideInquiries(context)) {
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
            // Both consumers are empty, so the response and any error are dropped; giving an error
            // consumer keeps the error off RxJava's global handler.
            apiService.stopMedia(StopMediaParamReq(consultId, 1)).compose(RxSchedulers.applySchedulers())
                    .subscribe(Consumer { }, Consumer { throwable -> })
            return
        }
        WholeDialog.openWholeDialog(leaveType == 1, consultId)

    }

    private fun checkCallMute() {}
    private fun updateTime() {
        // While not talking the timer is blank rather than 00:00.
        if (!ZenrimexManager.getInstance().isTalking()) {
            callTimer.text = ""
            return
        }
        // The duration is divided by 1000 as milliseconds, and minutes are not capped at 60. For
        // example, 125000 gives 125 s, shown as "02:05", and 3700 s shows as "61:40".
        val seconds = ZenrimexManager.getInstance().getDuration() / 1000
        callTimer.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun updateMuteView(mute: Boolean) {
        // Muted shows the icon selected and dimmed to 0.5.
        callMute.isSelected = mute
        callMute.alpha = if (mute) 0.5f else 1f
    }

    private fun updateSpeakView(speak: Boolean) {
        handsFree.isSelected = speak
        // The opposite of mute: the speaker icon is dimmed while off and fully opaque while on.
        handsFree.alpha = if (speak) 1f else 0.5f
    }

    /**
     * An audio call starts at the ear (speaker off) and unmuted as the manager has it.
     */
    private fun initMuteAndSpeaker() {
        // The speaker is switched off before isSpeakerOn is read, so the icon reflects the state
        // just applied; mute is only read, not changed.
        ZenrimexManager.getInstance().enableSpeaker(false)
        updateMuteView(ZenrimexManager.getInstance().isMute())
        updateSpeakView(ZenrimexManager.getInstance().isSpeakerOn())
    }

    /**
     * Hang-up by this side: the leave dialog of divided inquiries first, then the call ends and
     * the page closes.
     */
    fun leaveRoom() {
        // Runs before vm.leaveRoom, so consultId, leaveType and isUnexpectedLeave are read before
        // the view model ends the call.
        openLeaveDialog()
        vm.leaveRoom()
    }

    fun toggleMute() {
        val manager = ZenrimexManager.getInstance()
        // The view is refreshed from the manager's state read back after the call, so the icon
        // shows what the manager reports even if the toggle did not take.
        manager.mute(!manager.isMute())
        updateMuteView(manager.isMute())
    }

    fun toggleSpeaker() {
        val manager = ZenrimexManager.getInstance()
        manager.enableSpeaker(!manager.isSpeakerOn())
        updateSpeakView(manager.isSpeakerOn())
    }
    private fun preExitPage() {}
    override fun initViews() {
        // findViewById returns a nullable view here, and !! throws at once if an id is missing
        // from the layout.
        callTimer = rootView.findViewById<TextView>(R.id.jp_call_timer)!!
        jpCallStatusTxt = rootView.findViewById<TextView>(R.id.jp_call_status)!!
        callCancelLayout = rootView.findViewById<ViewGroup>(R.id.jp_call_cancel_layout)!!
        callMuteLayout = rootView.findViewById<ViewGroup>(R.id.jp_call_mute_layout)!!
        callMute = rootView.findViewById<ImageView>(R.id.jp_call_mute)!!
        handsFreeLayout = rootView.findViewById<ViewGroup>(R.id.jp_call_switch_layout)!!
        handsFree = rootView.findViewById<ImageView>(R.id.jp_call_switch)!!
        // Each listener is built with this delegate.
        callCancelLayout.setOnClickListener(AudioCallHangUpClickListener(this))
        callMuteLayout.setOnClickListener(AudioCallMuteClickListener(this))
        handsFreeLayout.setOnClickListener(AudioCallSpeakerClickListener(this))
        // Read once here; later changes to the consult id are not picked up.
        consultId = JpCallUtils.getConsultId() ?: 0L
        // Registered on the HeadSetManager singleton and removed in destory, so the two calls must
        // stay paired.
        HeadSetManager.getInstance().registerHeadSetListener(this)
        initMuteAndSpeaker()
        updateViews()
    }


    override fun addObservers() {
        // viewLifecycleOwner requires the fragment's view to exist, and observers bound to it are
        // removed when that view is destroyed.
        val owner = callFragment.viewLifecycleOwner
        vm.callItemLeave.observe(owner, CallInfoObserver(this))
        vm.callMemberNetStatusChange.observe(owner, ParticipantInfoObserver(this))
    }

    /**
     * The other side left without hanging up: the leave then stops the media instead of opening
     * the leave dialog.
     */
    internal fun setUnexpectedLeave(unexpectedLeave: Boolean) {
        isUnexpectedLeave = unexpectedLeave
    }

    /**
     * The call was removed: unless hung up here, the end is told; the page closes.
     */
    internal fun onCallRemoved(call: CallInfo) {
        stopTimeTask()
        updateViews()
        // The comparison is != CANCEL_BY_ME, so any other reason, null included, shows the toast.
        if (call.reason != JpCallConsts.CANCEL_BY_ME) {
            ToastUtil.show(context, context.getString(R.string.jp_call_ended), 0)
        }
        vm.finishAndExitPage()
    }

    override fun updateViews() {
        val manager = ZenrimexManager.getInstance()
        // The checks run in order, and the first true state wins (talking, then connecting, then
        // finished); when none holds, the text shows waiting.
        jpCallStatusTxt.setText(when {
            manager.isTalking() -> R.string.jp_call_talking
            manager.isConnecting() -> R.string.jp_call_connecting
            manager.isFinish() -> R.string.jp_call_ended
            else -> R.string.jp_call_waiting
        })
        updateTime()
        updateMuteView(manager.isMute())
    }
    override fun connecting() {}
    override fun calling() {}
    override fun callIn() {}
    /**
     * A headset plugged in (1) takes the sound off the speaker.
     */
    override fun change(state: Int) {
        // Any other state keeps the current speaker setting, but the icon is still refreshed.
        if (state == 1 && ZenrimexManager.getInstance().isSpeakerOn()) {
            ZenrimexManager.getInstance().enableSpeaker(false)
        }
        updateSpeakView(ZenrimexManager.getInstance().isSpeakerOn())
    }

    override fun destory() {
        stopTimeTask()
        // Undoes the registration made in initViews.
        HeadSetManager.getInstance().unRegisterHeadSetListener()
    }
}
