package com.pingan.doctor.zenrimex.ui.call.audio

import android.view.View
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
internal class AudioCallActionClickListener3(private val delegate: AudioCallActionViewDelegate) : View.OnClickListener {
    override fun onClick(v: View) {
        delegate.toggleSpeaker()
    }

}
