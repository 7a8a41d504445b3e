// Stand-in for SuperSwipeRefreshLayout (com.github.*.lib, not served by Maven Central): the app
// only keeps a reference to it, so it is AndroidX's pull-to-refresh layout under this name.
package com.github.pelretro.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
