package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-screen first-run guide laid over a screen; its content comes from the layout.
 */
public class ClingView extends FrameLayout {

    public ClingView(Context context) {
        super(context);
    }

    public ClingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
