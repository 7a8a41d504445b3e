/*
 * Registered on callMemberNetStatusChange, it passes the participant status's unexpected-leave
 * flag to the delegate. A null info or status keeps the previous flag.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer
import com.ixrovo.videodelegate.ParticipantInfo

    internal class ParticipantInfoObserver(private val delegate: AudioCallActionViewDelegate) : Observer<ParticipantInfo> {
        override fun onChanged(value: ParticipantInfo?) {
            value?.status?.let { delegate.setUnexpectedLeave(it.isUnexpectedLeave()) }
        }
    }
