/*
 * Finishes the fragment's activity when the observed Boolean is true; false and null are ignored.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer

class AudioCallExitObserver(private val fragment: AudioCallFragment) :
    Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        if (value == true) fragment.activity?.finish()
    }
}
