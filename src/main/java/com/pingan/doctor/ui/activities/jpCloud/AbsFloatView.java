package com.pingan.doctor.ui.activities.jpCloud;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Content of a floating call window. init() (re)binds the view to the current call; it runs when
 * the view is built and again each time an existing window is shown.
 */
public abstract class AbsFloatView extends FrameLayout {

    public AbsFloatView(Context context) {
        super(context);
    }

    public abstract void init();
}
