/*
 * Video view that records its bounds on the first layout pass and reuses them on every later pass
 * until doLayout is set back to true.
 */
package com.ixrovo.videocore.videoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhoneVideoView extends VideoView {

    private int fixedLeft;
    private int fixedTop;
    private int fixedRight;
    private int fixedBottom;

    public boolean doLayout = true;

    public PhoneVideoView(final Context context) {
        this(context, null);
    }

    public PhoneVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void layout(final int l, final int t, final int r, final int b) {
        // Later calls ignore l, t, r and b; for example, a first call with (0, 0, 1080, 608)
        // followed by (0, 0, 540, 304) still lays out at 1080 by 608.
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
