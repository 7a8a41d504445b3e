package com.pingan.doctor.ui.im;

/**
 * Runnable created inside RecorderTouchListener. It keeps that listener, and through it the
 * enclosing activity.
 */
class BaseAudioActivity$RecorderTouchListener$1 implements Runnable
{

    final BaseAudioActivity.RecorderTouchListener touchListener;

    BaseAudioActivity$RecorderTouchListener$1(BaseAudioActivity.RecorderTouchListener touchListener)
    {
        this.touchListener = touchListener;
    }

    @Override
    public native void run();
}
