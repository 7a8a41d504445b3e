package com.pingan.doctor.zenrimex.ui.call.video

import androidx.lifecycle.Observer

import com.ixrovo.videodelegate.ParticipantInfo

/**
 * t is non-null, so a null ParticipantInfo emitted by the source throws on entry.
 */
internal class ParticipantInfoObserver(private val delegate: VideoCallActionViewDelegate) : Observer<ParticipantInfo> {

    override fun onChanged(t: ParticipantInfo) {
        t.status?.let { delegate.setUnexpectedLeave(it.isUnexpectedLeave()) }
    }
}
