package com.ixrovo.videocore.videoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video view of the quiz show: keeps the bounds of the layout pass made while doLayout is true,
 * so later parent relayouts do not move it. Set doLayout to true to take new bounds.
 */
public class LayoutVideoView extends VideoView {

    public boolean doLayout = true;
    private int fixedLeft;
    private int fixedTop;
    private int fixedRight;
    private int fixedBottom;

    public LayoutVideoView(Context context) {
        this(context, null);
    }

    public LayoutVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if (doLayout) {
            fixedLeft = l;
            fixedTop = t;
            fixedRight = r;
            fixedBottom = b;
            doLayout = false;
        }
        super.layout(fixedLeft, fixedTop, fixedRight, fixedBottom);
    }
}
