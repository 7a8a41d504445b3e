package com.pingan.doctor.zenrimex.ui.callin

import android.Manifest

class AudioCallInFragment : BaseCallInFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun jumpCallActivity() {
    }

    /**
     * An audio call only needs the microphone, so nothing else is requested.
     */
    override fun providerPermissionList(): Array<String> = arrayOf(
            Manifest.permission.RECORD_AUDIO
    )

    override fun providerLayout(): Int {
        return 0
    }
}
