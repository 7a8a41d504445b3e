/*
 * Observer of ParticipantInfo values for an audio call view delegate; the received value, named
 * me, may be null.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer
import com.ixrovo.videodelegate.ParticipantInfo

class AudioCallViewDelegateParticipantObserver(
    private val delegate: AudioCallViewDelegate
) : Observer<ParticipantInfo> {
    override fun onChanged(me: ParticipantInfo?) {

    }

}
