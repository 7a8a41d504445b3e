/*
 * Float window for a video call, shown with a VideoFloatView near the right screen edge. It
 * differs from the audio window only in its current-window test and its width resource.
 */
package com.pingan.doctor.entities.floatWindow;

import android.view.View;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.manager.JpCloudManager;
import com.pingan.doctor.ui.activities.jpCloud.VideoFloatView;

public class VideoFloatWindow extends AbstractFloatWindow {

    @Override
    public View getContentViewInner() {
        return new VideoFloatView(PriDocApplication.getAppContext());
    }

    @Override
    public boolean isCurrentWindow() {
        // Current only for a video call whose call state equals 3.
        return JpCloudManager.get().isVideoCall() && JpCloudManager.get().getCallState() == 3;
    }

    @Override
    public int getPriority() {
        return PRIORITY_IS_VIDEO;
    }

    @Override
    public int getLeft() {
        // Same placement as the audio window, using the video width: a 1080px screen minus a 30px
        // margin minus a 300px width gives x = 750.
        return Const.getScreenWidth(PriDocApplication.getAppContext()) - Const.dpToPixel(PriDocApplication.getAppContext(), 10) - getNarrowWidth();
    }

    private int getNarrowWidth() {
        return PriDocApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.video_narrow_width);
    }
}
