/*
 * Refreshes both video call delegates on each call update, skipping the update when the fragment
 * is not added to an activity.
 */
package com.pingan.doctor.zenrimex.ui.call.video

import androidx.lifecycle.Observer

import com.ixrovo.zenrimex.core.UPDATE

internal class VideoCallUpdateObserver(private val fragment: VideoCallFragment) : Observer<UPDATE> {
    override fun onChanged(data: UPDATE) {
        if (!fragment.isAdded) return
        fragment.vcvDelegate.updateViews()
        fragment.vcaDelegate.updateViews()
    }

}
