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
     * lateinit: reading any of these delegates before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vcvDelegate: VideoCallViewDelegate
    lateinit var vcaDelegate: VideoCallActionViewDelegate
    lateinit var pvcDelegate: PrescriptionVideoCallDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With a null root, the layout's root layout_ attributes are ignored, and the fragment
        // attaches the returned view itself.
        return inflater.inflate(R.layout.jp_call_video_fragment_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including after onDestroyView, so this setup must tolerate
        // repeated calls.
        initViewsAndJoinRoom(view)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun addObservers() {
    }

    private fun checkAndJoinRoom() {
    }

    private fun destoryCall() {
    }

    private fun initViewsAndJoinRoom(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
