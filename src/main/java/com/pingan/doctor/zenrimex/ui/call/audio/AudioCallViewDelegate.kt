/*
 * Manages the audio call's participant views: doctor and patient containers, names, avatars,
 * waiting masks and network icons, alongside the call-state callbacks it overrides from
 * BaseViewDelegate. Network status is handled in two steps. findMemberNetStatusView maps a
 * participant to whether they have joined and which icon represents them.
 * updateMemberNetStatusView then shows or hides that icon. The lateinit view fields must be
 * assigned before either step reads them.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixrovo.zenrimex.core.IMemberState
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ui.BaseCallFragment
import com.pingan.doctor.zenrimex.ui.BaseViewDelegate
import com.pingan.doctor.zenrimex.vm.JpCallViewModel

/**
 * 音频通话的视图委托
 *
 * 说明：音频通话的View统一管理地方，处理View的 [初始化View][.initViews]、[更新View][.updateViews]、[Observer][.addObservers]
 * @see JpCallViewModel
 */
class AudioCallViewDelegate(
    vm: JpCallViewModel,
    rootView: View,
    callFragment: BaseCallFragment
) : BaseViewDelegate(vm, rootView, callFragment) {


    lateinit var preDoctorRecall: ViewGroup

    lateinit var patientRecall: ViewGroup
    /**
     * ##  会诊--窗口显示
     */
    lateinit var rootViewContainer: ViewGroup
    /**
     * 医生容器
     */
    lateinit var preDoctorContainer: ViewGroup
    /**
     * 医生姓名
     */
    lateinit var preDoctorName: TextView

    /**
     * 医生网络状态
     */
    lateinit var preDoctorNetStatus: ImageView
    private var preDoctorAvatar: ImageView? = null
    /**
     * 患者容器
     */
    lateinit var patientContainer: ViewGroup
    /**
     * 患者姓名
     */
    lateinit var patientName: TextView
    /**
     * 患者网络状态
     */
    lateinit var patientNetStatus: ImageView
    private var patientAvatar: ImageView? = null
    /**
     * 医生等待的容器
     */
    lateinit var preDoctorWaitingMask: ViewGroup
    /**
     * 自己网络状态
     */
    lateinit var myNetStatus: ImageView
    /**
     * 患者等待的容器
     */
    lateinit var patientWaitingMask: ViewGroup

    override fun initViews() {


    }

    override fun callIn() {

    }

    override fun calling() {

    }

    override fun connecting() {

    }


    private fun configLoading(loading: View) {

    }

    private fun addListeners() {

    }

    private fun checkMemberLeave() {

    }

    private fun updateMemberInfo() {

    }

    private fun updatePreDocView(me: CallInfo) {

    }

    private fun updatePatientView(other: CallInfo) {

    }

    private fun updateMemberNetStatus(info: ParticipantInfo) {


    }

    /**
     * 返回成员是否在房间中，以及显示其网络状态的View
     */
    private fun findMemberNetStatusView(
        info: ParticipantInfo
    ): Pair<Boolean, ImageView?> {
        // The local user always counts as present and uses myNetStatus, without asking
        // ZenrimexManager.
        if (JpCallUtils.isMe(info.userId)) {
            return true to myNetStatus
        }
        // A user counts as joined only when the manager reports State.JOIN; any other result reads
        // as not joined.
        val joined = IMemberState.State.JOIN == ZenrimexManager.instance.getState(info.userId)
        // The doctor slot depends on call direction. When this side placed the call, a pre-doctor
        // member fills it; otherwise the calling doctor does. Patients map to patientNetStatus
        // either way, and anyone else gets a null view.
        return if (JpCallUtils.isMeSendCall()) {
            when {
                JpCallUtils.isPreDoctorMember(info.userId) -> joined to preDoctorNetStatus
                JpCallUtils.isPatientMember(info.userId) -> joined to patientNetStatus
                else -> joined to null
            }
        } else {
            when {
                JpCallUtils.isCallDoctor(info.userId) -> joined to preDoctorNetStatus
                JpCallUtils.isPatientMember(info.userId) -> joined to patientNetStatus
                else -> joined to null
            }
        }
    }

    private fun updateMemberNetStatusView(
        status: Pair<Boolean, ImageView?>,
        resImg: Int
    ) {
        // The icon is shown only for a joined member with a non-zero resource. For example,
        // (false, icon) or (true, icon) with 0 both give GONE. A null view makes either branch do
        // nothing.
        if (status.first && resImg != 0) {
            status.second?.visibility = View.VISIBLE
            status.second?.setImageResource(resImg)
        } else {
            status.second?.visibility = View.GONE
        }
    }

    override fun addObservers() {


    }

    override fun updateViews() {

    }

    override fun destory() {

    }

}
