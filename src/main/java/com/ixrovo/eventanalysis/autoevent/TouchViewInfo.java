package com.ixrovo.eventanalysis.autoevent;

import android.view.View;

/**
 * Result of the hit test for a touch: the topmost view that handles it, whether some view would
 * consume the event, and the root the search started from.
 */
public class TouchViewInfo {
    public View topTouchView;
    public View rootView;
    public boolean canConsumeEvent;
}
