package com.pingan.doctor.ui.view.im;

import lib.shared.core.media.MessageRepository;

/**
 * MessageRepository callback with onStart and onStop, tied to the click listener that created it.
 */
class AudioMessageSendedView$1$1 implements MessageRepository {
    final AudioMessageSendedView$1 parent;

    AudioMessageSendedView$1$1(AudioMessageSendedView$1 parent) {
        this.parent = parent;
    }

    @Override
    public native void onStart();

    @Override
    public native void onStop();
}
