package com.pingan.doctor.zenrimex.ui.call.video

import androidx.lifecycle.Observer

/**
 * Kotlin checks the non-null Boolean parameter on entry, so a null value throws.
 */
internal class MuteObserver(private val delegate: VideoCallActionViewDelegate) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {

    }
}
