/*
 * Turns touch events into movement since the previous event. ACTION_DOWN stores the start point
 * and claims the gesture. Each ACTION_MOVE stores the delta, moves the reference point on, then
 * asks the listener, which reads the delta through the getters. Coordinates are those of the first
 * pointer.
 */
package com.ixrovo.videosdk.vod.video.view.subSample;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tracks a one-finger drag: each move reports the distance (px) the finger went since the last
 * event through getDeltaX/getDeltaY.
 */
public class PanZoomDetector {

    public interface PanZoomListener {
        boolean onMove(PanZoomDetector detector);
    }

    private final PanZoomListener listener;
    private float lastX;
    private float lastY;
    private float deltaX;
    private float deltaY;

    public PanZoomDetector(Context context, PanZoomListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getX() - lastX;
                deltaY = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // With no listener the move is still consumed; otherwise the listener's answer
                // decides.
                return listener == null || listener.onMove(this);
            // Up, cancel and pointer events leave the deltas as they were, so the getters still
            // give the last move.
            default:
                return false;
        }
    }

    public float getDeltaX() {
        return deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }
}
