package com.pingan.doctor.zenrimex.ui.callin

import android.Manifest

class VideoCallInFragment : BaseCallInFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun jumpCallActivity() {
    }

    /**
     * A video call needs both the camera and the microphone granted.
     */
    override fun providerPermissionList(): Array<String> = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    )

    override fun providerLayout(): Int {
        return 0
    }
}
