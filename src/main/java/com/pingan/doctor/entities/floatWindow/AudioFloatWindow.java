/*
 * Float window for an audio call, shown with an AudioFloatView near the right screen edge.
 */
package com.pingan.doctor.entities.floatWindow;

import android.view.View;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.doctor.manager.JpCloudManager;
import com.pingan.doctor.ui.activities.jpCloud.AudioFloatView;

public class AudioFloatWindow extends AbstractFloatWindow {

    @Override
    public View getContentViewInner() {
        return new AudioFloatView(PriDocApplication.getAppContext());
    }

    @Override
    public boolean isCurrentWindow() {
        // Current only for a non-video call whose call state equals 3, the mirror of
        // VideoFloatWindow's test.
        return !JpCloudManager.get().isVideoCall() && JpCloudManager.get().getCallState() == 3;
    }

    @Override
    public int getPriority() {
        return PRIORITY_IS_VIDEO;
    }

    @Override
    public int getLeft() {
        // Right-aligns the narrow view with a 10dp margin: a 1080px screen, a 30px margin and a
        // 270px width give x = 780.
        return Const.getScreenWidth(PriDocApplication.getAppContext()) - Const.dpToPixel(PriDocApplication.getAppContext(), 10) - getNarrowWidth();
    }

    private int getNarrowWidth() {
        return PriDocApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.video_audio_narrow_width);
    }

}
