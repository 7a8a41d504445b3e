package com.pingan.doctor.ui.view.im;

import android.view.MotionEvent;

/**
 * Receives what the voice record button produces: a finished recording (its file path and length
 * in seconds), the raw touch events on the button, and the volume while recording.
 */
public interface IOperateListener {
    void onOperate(String title, int operateId);

    void onTouch(MotionEvent event);

    void onVolumeChanged(int value);
}
