package com.pingan.doctor.ui.im;

import android.view.MotionEvent;

import com.pingan.doctor.ui.view.im.IOperateListener;

/**
 * Listener bound to the activity. It receives operate choices by title and id, touch events and
 * volume changes.
 */
class ImChatDetailActivity$14 implements IOperateListener {
    final ImChatDetailActivity activity;

    ImChatDetailActivity$14(ImChatDetailActivity imChatDetailActivity) {
        this.activity = imChatDetailActivity;
    }

    @Override
    public void onOperate(String title, int operateId) {
    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    @Override
    public void onVolumeChanged(int value) {
    }
}
