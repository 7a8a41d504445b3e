/*
 * Passes each non-null CallInfo from callItemLeave, as registered in addObservers, to the
 * delegate's onCallRemoved; nulls are ignored.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer
import com.ixrovo.zenrimex.model.CallInfo

    internal class CallInfoObserver(private val delegate: AudioCallActionViewDelegate) : Observer<CallInfo> {

        override fun onChanged(value: CallInfo?) {
            value?.let { delegate.onCallRemoved(it) }
        }

    }
