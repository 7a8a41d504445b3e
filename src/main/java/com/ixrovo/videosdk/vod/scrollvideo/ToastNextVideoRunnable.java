/*
 * Runnable that ScrollPlayerListener posts near the end of a video; it shows the play-next hint as
 * the listener's custom toast.
 */
package com.ixrovo.videosdk.vod.scrollvideo;

import com.pingan.doctor.R;


class ToastNextVideoRunnable implements Runnable {

    final ScrollPlayerListener listener;

    ToastNextVideoRunnable(ScrollPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ScrollPlayerListener that = listener;
        //轻提示弹框
        that.makeToast(
                that.host.getThat(), that.host.getString(R.string.ls_video_play_next))
                .show();
    }
}
