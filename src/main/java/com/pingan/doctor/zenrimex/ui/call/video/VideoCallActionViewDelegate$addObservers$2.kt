package com.pingan.doctor.zenrimex.ui.call.video

import androidx.lifecycle.Observer

import com.ixrovo.zenrimex.model.CallInfo

/**
 * t is non-null, so a null CallInfo emitted by the source throws on entry.
 */
internal class CallInfoObserver(private val delegate: VideoCallActionViewDelegate) : Observer<CallInfo> {

    override fun onChanged(t: CallInfo) {
        delegate.onCallRemoved(t)
    }
}
