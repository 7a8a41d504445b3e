/*
 * Finishes the fragment's host activity when an observed exit value is true; otherwise does
 * nothing.
 */
package com.pingan.doctor.zenrimex.ui.call.video

import androidx.lifecycle.Observer

internal class VideoCallExitObserver(private val fragment: VideoCallFragment) :
    Observer<Boolean> {
    override fun onChanged(exit: Boolean) {
        if (exit) fragment.activity?.finish()
    }
}
