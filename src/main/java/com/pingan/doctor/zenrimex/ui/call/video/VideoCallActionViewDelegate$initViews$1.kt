package com.pingan.doctor.zenrimex.ui.call.video

import android.view.View

import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
internal class CancelClickListener(private val delegate: VideoCallActionViewDelegate) : View.OnClickListener {
    /**
     * v is non-null, so a null view passed from Java code throws on entry.
     */
    override fun onClick(v: View) {
        delegate.leaveRoom()
    }
}
