/*
 * Refreshes both of the fragment's delegates on any call update; the update value itself is never
 * read.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer
import com.ixrovo.zenrimex.core.UPDATE

class AudioCallFragmentUpdateObserver(private val fragment: AudioCallFragment) :
    Observer<UPDATE> {
    override fun onChanged(update: UPDATE?) {
        // A detached fragment is skipped, so delegates are not refreshed off screen.
        if (!fragment.isAdded) return
        fragment.vcvDelegate.updateViews()
        fragment.vcaDelegate.updateViews()
    }
}
