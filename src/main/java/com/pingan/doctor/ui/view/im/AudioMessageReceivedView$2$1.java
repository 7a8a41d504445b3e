package com.pingan.doctor.ui.view.im;

import lib.shared.core.media.MessageRepository;

/**
 * MessageRepository callback with onStart and onStop, tied to the click listener that created it.
 */
class AudioMessageReceivedView$2$1 implements MessageRepository {
    final AudioMessageReceivedView$2 parent;

    AudioMessageReceivedView$2$1(AudioMessageReceivedView$2 parent) {
        this.parent = parent;
    }

    @Override
    public native void onStart();

    @Override
    public native void onStop();
}
