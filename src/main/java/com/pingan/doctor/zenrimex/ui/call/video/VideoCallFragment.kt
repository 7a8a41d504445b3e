/*
 * Hosts the video call screen. Once the view exists, it builds two view delegates and a
 * prescription delegate around the shared call view model. It then subscribes to exit and update
 * events, asks the view model to join the room and starts the action delegate's timer. Teardown in
 * onDestroyView stops both timers and destroys both delegates.
 */
package com.pingan.doctor.zenrimex.ui.call.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pingan.doctor.R
import com.pingan.doctor.zenrimex.prescription.PrescriptionVideoCallDelegate
import com.pingan.doctor.zenrimex.ui.BaseCallFragment

/**
 * 视频通话视图
 */
class VideoCallFragment : BaseCallFragment() {

    /**
     * Set only in initViewsAndJoinRoom; stays uninitialized when jpCallVm is null, so reading it
     * before then throws.
     */
    lateinit var vcvDelegate: VideoCallViewDelegate
    lateinit var vcaDelegate: VideoCallActionViewDelegate
    lateinit var pvcDelegate: PrescriptionVideoCallDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.jp_call_video_fragment_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewsAndJoinRoom(view)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The page closes on the exit action; call updates refresh both delegates.
     */
    private fun addObservers() {
        jpCallVm?.exitAction?.observe(viewLifecycleOwner, VideoCallExitObserver(this))
        jpCallVm?.callItemUpdate?.observe(viewLifecycleOwner, VideoCallUpdateObserver(this))
    }

    private fun checkAndJoinRoom() {
        jpCallVm?.checkAndJoinCallRoom()
    }

    private fun destoryCall() {
        // vcaDelegate is assigned after vcvDelegate, so its initialization implies both exist;
        // teardown is skipped when setup returned early on a null view model.
        if (!this::vcaDelegate.isInitialized) return
        vcvDelegate.stopTimeTask()
        vcaDelegate.stopTimeTask()
        vcvDelegate.destory()
        vcaDelegate.destory()
    }

    private fun initViewsAndJoinRoom(view: View) {
        // Without a view model, nothing is built, observed or joined.
        val vm = jpCallVm ?: return
        vcvDelegate = VideoCallViewDelegate(vm, view, this)
        vcaDelegate = VideoCallActionViewDelegate(vm, view, this)
        pvcDelegate = PrescriptionVideoCallDelegate(vcaDelegate, vm, viewLifecycleOwner)
        vcvDelegate.initDelegate()
        vcaDelegate.initDelegate()
        addObservers()
        checkAndJoinRoom()
        vcaDelegate.startTimeTask()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destoryCall()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
