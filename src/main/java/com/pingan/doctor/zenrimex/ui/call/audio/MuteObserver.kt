/*
 * An observer of Boolean values that holds the audio delegate; its onChanged uses neither the
 * value nor the delegate.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer

    internal class MuteObserver(private val delegate: AudioCallActionViewDelegate) : Observer<Boolean> {
        override fun onChanged(value: Boolean?) {

        }
    }
