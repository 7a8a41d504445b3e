package com.pingan.doctor.zenrimex.ui.call.video

import androidx.lifecycle.Observer

import com.ixrovo.zenrimex.core.UPDATE

/**
 * t is non-null, so a null UPDATE emitted by the source throws on entry.
 */
internal class UpdateObserver(private val delegate: VideoCallActionViewDelegate) : Observer<UPDATE> {

    override fun onChanged(t: UPDATE) {

    }
}
