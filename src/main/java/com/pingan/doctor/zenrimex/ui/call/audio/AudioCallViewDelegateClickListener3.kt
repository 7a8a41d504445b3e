/*
 * Click handler kept against an audio call view delegate; the clicked view argument may be null.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import android.view.View
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
class AudioCallViewDelegateClickListener3(private val delegate: AudioCallViewDelegate) :
    View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
