/*
 * VideoView subclass that records its layout bounds once after layoutPending is set and then keeps
 * laying out at those bounds, ignoring later ones.
 */
package com.ixrovo.videosdk.vod.video.player;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.videosdk.vod.view.VideoView;

public class PhoneVideoView extends VideoView {
    private int left;
    private int top;
    private int right;
    private int bottom;
    public boolean layoutPending;

    public PhoneVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        layoutPending = true;
    }

    @Override public void layout(int l, int t, int r, int b) {
        if (layoutPending) {
            left = l;
            top = t;
            right = r;
            bottom = b;
            layoutPending = false;
        }

        // Later calls reuse the stored bounds, whatever the parent passes.
        super.layout(left, top, right, bottom);
    }
}
