/*
 * Video view that can pin its bounds: every layout call is redirected to the stored bounds.
 */
package com.ixrovo.videosdk.liveshow.richer.player;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.videosdk.vod.view.VideoView;

public class LayoutVideoView extends VideoView {

    public boolean layoutPending = true;
    private int fixedLeft, fixedTop, fixedRight, fixedBottom;
    public boolean lockLayout = false;

    public LayoutVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if(layoutPending) {
            fixedLeft = l;
            fixedTop = t;
            fixedRight = r;
            fixedBottom = b;
            // Stays pending while lockLayout is false; once it is true at a capture, later layouts
            // reuse these bounds until layoutPending is set true again.
            layoutPending = ! lockLayout;
        }

        super.layout(fixedLeft, fixedTop, fixedRight, fixedBottom);
    }
}
