/*
 * An observer of UPDATE values that holds the audio delegate; its onChanged ignores the value.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer
import com.ixrovo.zenrimex.core.UPDATE

    internal class UpdateObserver(private val delegate: AudioCallActionViewDelegate) : Observer<UPDATE> {
        override fun onChanged(value: UPDATE?){

        }

    }
