package com.pingan.doctor.ui.im;

import framework.core.base.audio.RecordListener;

/**
 * Recording listener created inside Adapter$1. parent links back to that audio click listener.
 */
class Adapter$1$1 implements RecordListener
{
    final Adapter$1 parent;
    Adapter$1$1(Adapter$1 parent)
    {
        this.parent = parent;
    }
    @Override
    public native void onStart();

    @Override
    public native void onStop();
}
