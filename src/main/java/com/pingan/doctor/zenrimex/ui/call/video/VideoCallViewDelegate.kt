/*
 * Runs the video call page: it binds views from the root layout, places the local and patient
 * video surfaces into their containers, and reacts when the patient switches their camera off.
 * initViews binds the used views with findViewById, registers the remote camera listener, and then
 * calls updateViews. The listener records the camera state in JpCallUtils.remoteCameraState, and
 * updateViews later reads that flag to decide whether the patient's name panel is hidden. The
 * network status helpers map a participant to one ImageView and then show or hide it. destory
 * clears the listener and empties both video containers.
 */
package com.pingan.doctor.zenrimex.ui.call.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.ixrovo.im.core.xmpp.util.ToastUtil
import com.ixrovo.zenrimex.core.IMemberState
import com.ixrovo.zenrimex.core.ZenrimexManager
import com.ixrovo.zenrimex.core.UPDATE
import com.ixrovo.zenrimex.model.CallInfo
import com.ixrovo.videodelegate.ParticipantInfo
import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.entity.MemberInfo
import com.pingan.doctor.zenrimex.ext.JpCallUtils
import com.pingan.doctor.zenrimex.ext.JpLog
import com.pingan.doctor.zenrimex.ui.BaseCallFragment
import com.pingan.doctor.zenrimex.ui.BaseViewDelegate
import com.pingan.doctor.zenrimex.vm.JpCallViewModel

class VideoCallViewDelegate(vm: JpCallViewModel, rootView: View, callFragment: BaseCallFragment) :
    BaseViewDelegate(vm, rootView, callFragment) {

    lateinit var cll_root_container: ViewGroup
    lateinit var patientRecall: TextView
    lateinit var callCancelLayout: ViewGroup
        //接医生电话的ui
    lateinit var preConsultDoctorRecall: ViewGroup
    lateinit var preConsultDoctorCallContainer: ViewGroup

    lateinit var preConsultDoctorLeaveLayout: ViewGroup
    lateinit var preConsultDoctorWaitingContainer: ViewGroup

    lateinit var patientCallContainer: ViewGroup

    lateinit var perDoctorViewsContainer: ViewGroup

    lateinit var myNetStatus: ImageView

    lateinit var preDoctorNetStatus: ImageView

    lateinit var patientNetStatus: ImageView

    lateinit var myCallContainer: ViewGroup

    lateinit var jpCallStatusTxt: TextView

    lateinit var mTvPatientName: TextView

    lateinit var mIvPatientIcon: ImageView

    private fun setZOrderMediaOverlay(surfaceView: View, isOverlay: Boolean) {
    }

    private fun checkMemberLeave() {
    }


    private fun updateMemberNetStatus(participantInfo: ParticipantInfo?) {

    }

    /**
     * The patient's video fills the page and this doctor's own video sits in the corner, as soon
     * as each exists.
     */
    override fun updateViews() {
        val manager = ZenrimexManager.getInstance()
        // When the remote camera is on, the patient's video shows the patient, so the name and
        // icon panel is hidden. When the camera is off the panel is left as it is, and
        // setDefPatientInfo makes it visible.
        if (JpCallUtils.remoteCameraState) {
            (mTvPatientName.parent as View).visibility = View.GONE
        }
        attachVideo(myCallContainer, manager.getLocalSurfaceView())
        val patientId = JpCallUtils.getPatientId()
        // The patient's surface is looked up by id in the remote map; if there is no id or no
        // entry, the first remote surface is used. For example, with the map {"42": v} and patient
        // id "42", v is used. With an empty map the value is null and attachVideo does nothing.
        val remote = if (patientId == null) null else manager.getRemoteSurfaceView()[patientId]
        attachVideo(patientCallContainer, remote ?: manager.getRemoteSurfaceView().values.firstOrNull())
    }

    private fun attachVideo(container: ViewGroup, view: View?) {
        // Returning early when the view already sits in this container means repeated updateViews
        // calls leave a live surface in place instead of removing it and adding it again.
        if (view == null || view.parent === container) return
        // addView throws IllegalStateException if the view still has a parent, so the view is
        // detached from any earlier container first.
        dettachView(view)
        // The container is emptied so that it holds only one surface.
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun initViews() {
        // Each lookup uses !!, so a layout without one of these ids fails here with a
        // NullPointerException rather than later.
        cll_root_container = rootView.findViewById<ViewGroup>(R.id.jp_call_root)!!
        patientCallContainer = rootView.findViewById<ViewGroup>(R.id.jp_call_remote_container)!!
        myCallContainer = rootView.findViewById<ViewGroup>(R.id.jp_call_my_container)!!
        jpCallStatusTxt = rootView.findViewById<TextView>(R.id.jp_call_status)!!
        mTvPatientName = rootView.findViewById<TextView>(R.id.jp_call_patient_name)!!
        mIvPatientIcon = rootView.findViewById<ImageView>(R.id.jp_call_patient_icon)!!
        // The listener is registered before the first updateViews, so camera changes that arrive
        // after the initial layout are not missed.
        addListeners()
        updateViews()
    }

    inner class ClickListener2 : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    inner class ClickListener3 : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    inner class ClickListener1 : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    override fun addObservers() {
    }

    private fun addListeners() {
        // A new listener instance is registered each time this runs; destory passes null to the
        // same setter.
        ZenrimexManager.getInstance().addRemoteCameraStateListener(RemoteCameraListener())
    }

    private object CallInfoObserver : Observer<CallInfo> {
        override fun onChanged(callInfo: CallInfo) {
        }
    }

    inner class UpdateObserver : Observer<UPDATE> {
        override fun onChanged(update: UPDATE) {
        }
    }

    override fun calling() {

    }

    override fun connecting() {

    }

    override fun callIn() {

    }

    /**
     * 设置病人基本信息
     */
    internal fun setDefPatientInfo() {
        // Without patient info the method returns and leaves the name, icon and panel visibility
        // unchanged.
        val patient = JpCallUtils.getPatientInfo() ?: return
        mTvPatientName.text = patient.displayName
        // An empty icon URL skips loading, so the ImageView keeps whatever image it already had.
        // Glide.with(callFragment) ties the request to the fragment's lifecycle.
        if (!patient.displayIcon.isNullOrEmpty()) {
            Glide.with(callFragment).load(patient.displayIcon).into(mIvPatientIcon)
        }
        (mTvPatientName.parent as View).visibility = View.VISIBLE
    }

    private fun configLoading(view: View?) {
    }

    override fun destory() {
        // Passing null to the listener setter stops further camera callbacks from reaching this
        // delegate after the page is gone.
        ZenrimexManager.getInstance().addRemoteCameraStateListener(null)
        // The call's video views outlive this page (the floating window shows them again).
        patientCallContainer.removeAllViews()
        myCallContainer.removeAllViews()
    }


    inner class MemberObserver : Observer<MemberInfo> {
        override fun onChanged(memberInfo: MemberInfo?) {
        }
    }

    inner class ParticipantObserver : Observer<ParticipantInfo> {
        override fun onChanged(participantInfo: ParticipantInfo?) {
        }
    }

    /**
     * 根据参与者信息和通话角色找到对应的网络状态View
     */
    private fun findMemberNetStatusView(participantInfo: ParticipantInfo): Pair<Boolean, ImageView?> {
        // The Boolean says whether the status icon may be shown, and the ImageView says which icon
        // to change. The local user always maps to (true, myNetStatus).
        return if (JpCallUtils.isMe(participantInfo.uid)) {
            Pair(true, myNetStatus)
        } else {
            var cstate = true
            var statusView: ImageView? = null
            // Who placed the call decides how the other doctor is recognised: isPreDoctorMember is
            // used when this user placed the call, and isCallDoctor is used otherwise.
            if (JpCallUtils.isMeSendCall()) {
                when {
                    JpCallUtils.isPatientMember(participantInfo.uid) -> {
                        // The icon may show only while the member's state is JOIN and their video
                        // container is visible.
                        cstate =
                            (IMemberState.State.JOIN == ZenrimexManager.getInstance().getState(
                                participantInfo.uid
                            )
                                    && patientCallContainer.visibility == View.VISIBLE)
                        statusView = patientNetStatus
                    }
                    JpCallUtils.isPreDoctorMember(participantInfo.uid) -> {
                        cstate =
                            (IMemberState.State.JOIN == ZenrimexManager.getInstance().getState(
                                participantInfo.uid
                            )
                                    && preConsultDoctorCallContainer.visibility == View.VISIBLE)
                        statusView = preDoctorNetStatus
                    }
                    else -> {
                        // An unrecognised participant gives (true, null), and
                        // updateMemberNetStatusView does nothing with a null view.
                        return Pair(true, null)
                    }
                }
            } else {
                when {
                    JpCallUtils.isPatientMember(participantInfo.uid) -> {
                        cstate =
                            (IMemberState.State.JOIN == ZenrimexManager.getInstance().getState(
                                participantInfo.uid
                            )
                                    && patientCallContainer.visibility == View.VISIBLE)
                        statusView = patientNetStatus
                    }
                    JpCallUtils.isCallDoctor(participantInfo.uid) -> {
                        cstate =
                            (IMemberState.State.JOIN == ZenrimexManager.getInstance().getState(
                                participantInfo.uid
                            )
                                    && preConsultDoctorCallContainer.visibility == View.VISIBLE)
                        statusView = preDoctorNetStatus
                    }
                    else -> {
                        return Pair(true, null)
                    }
                }
            }
            // cstate starts as true, but each matched branch overwrites it, so this pair reflects
            // the JOIN and visibility check.
            Pair(cstate, statusView)
        }
    }

    /**
     * 根据网络状态刷新View状态显示
     */
    private fun updateMemberNetStatusView(memberNetStatus: Pair<Boolean, ImageView?>, resID: Int) {
        // A resID of 0 is treated as "no icon", so the view is hidden; a first value of false also
        // hides it.
        if (memberNetStatus.first && resID != 0) {
            memberNetStatus.second?.visibility = View.VISIBLE
            memberNetStatus.second?.setImageResource(resID)
        } else {
            memberNetStatus.second?.visibility = View.GONE
        }
    }

    /**
     * The listener is a function type, invoked with the uid whose camera changed and the new
     * camera state.
     */
    private inner class RemoteCameraListener : (String?, Boolean) -> Unit {
        override fun invoke(uid: String?, state: Boolean) {
            // Every callback is logged before any filtering, including callbacks for other
            // members.
            JpLog.apmLog("remote_camera_listener", "uid :$uid；state :$state")
            val patientInfo = JpCallUtils.getPatientInfo()
            if (patientInfo != null) {
                val pid = patientInfo.id
                // The callback is acted on only for the patient, and only while they are in the
                // room. The uid is compared as text: for a patient id of 42, only the uid "42"
                // matches.
                if (ZenrimexManager.getInstance().isInRoom(pid)
                    && uid == pid.toString()
                ) {
                    // The flag is stored even when there is no context, so the next updateViews
                    // still sees the current camera state.
                    JpCallUtils.remoteCameraState = state
                    val context = callFragment.context
                    // The context is null when the fragment is detached, and then the toast and
                    // the panel update are skipped.
                    if (context != null) {
                        // Switching the camera off shows a toast and the patient's name and icon.
                        // Switching it on changes only the flag, and the panel is hidden on the
                        // next updateViews.
                        if (!state) {
                            ToastUtil.showToast(context, context.getString(R.string.close_camera_des))
                            setDefPatientInfo()
                        }
                    }
                }
            }
        }
    }
}
