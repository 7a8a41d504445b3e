package com.pingan.doctor.ui.activities.jpCloud;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.pingan.doctor.manager.JpCloudManager;

/**
 * Floating window of a video call: shows the other side's video.
 */
public class VideoFloatView extends AbsFloatView {

    public VideoFloatView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        init();
    }

    /**
     * Moves the remote video surface into this view; the call screen may have held it before.
     */
    @Override
    public void init() {
        SurfaceView remote = JpCloudManager.get().getRemoteSurfaceView();
        if (remote == null || remote.getParent() == this) {
            return;
        }
        if (remote.getParent() instanceof ViewGroup) {
            ((ViewGroup) remote.getParent()).removeView(remote);
        }
        removeAllViews();
        remote.setZOrderMediaOverlay(true);
        addView(remote, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
