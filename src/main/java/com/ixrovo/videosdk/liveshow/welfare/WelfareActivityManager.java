/*
 * Places one WelfareActivityView, created on first use, in the frame given by setContainer, and
 * shows or hides that frame for each WelfareActivityInfo. show does nothing until a container is
 * set.
 */
package com.ixrovo.videosdk.liveshow.welfare;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixrovo.videosdk.entities.WelfareActivityInfo;

/**
 * Shows the room's welfare activity (its icon and entry time) in the activity frame while the
 * server marks it visible.
 */
public class WelfareActivityManager {
    private FrameLayout container;
    private WelfareActivityView activityView;

    /**
     * When switching to another container, the view is taken out of the old one, so it has no
     * parent when show adds it to the new frame.
     */
    public void setContainer(FrameLayout container) {
        if (this.container != container && activityView != null && activityView.getParent() == this.container
                && this.container != null) {
            this.container.removeView(activityView);
        }
        this.container = container;
    }

    public void show(@NonNull WelfareActivityInfo info) {
        if (container == null) {
            return;
        }
        if (!info.isVisible) {
            hide();
            return;
        }
        if (activityView == null) {
            activityView = new WelfareActivityView(container.getContext());
        }
        if (activityView.getParent() != container) {
            // Clears the frame of any other child first, so the activity view is its only content.
            container.removeAllViews();
            container.addView(activityView);
        }
        activityView.setWelfareActivityInfo(info);
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (container != null) {
            // Only the frame is hidden; the view stays attached and the next show reuses it.
            container.setVisibility(View.GONE);
        }
    }
}
