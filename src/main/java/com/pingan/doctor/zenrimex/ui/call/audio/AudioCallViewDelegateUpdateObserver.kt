/*
 * Observer of call UPDATE events bound to the view delegate instead of the fragment.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer
import com.ixrovo.zenrimex.core.UPDATE

class AudioCallViewDelegateUpdateObserver(private val delegate: AudioCallViewDelegate) :
    Observer<UPDATE> {
    override fun onChanged(update: UPDATE?) {

    }

}
