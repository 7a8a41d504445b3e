/*
 * Click listener for the speaker button: each click asks the delegate to toggle the speaker.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import android.view.View
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
internal class AudioCallSpeakerClickListener(private val delegate: AudioCallActionViewDelegate) : View.OnClickListener {
    override fun onClick(v: View) {
        delegate.toggleSpeaker()
    }

}
