package com.pingan.doctor.ui.view.im;

import android.content.DialogInterface;

/**
 * Dialog button listener; the int argument is the clicked button's id.
 */
class AudioMessageSendedView$4 implements DialogInterface.OnClickListener {
    final AudioMessageSendedView sendedView;

    AudioMessageSendedView$4(AudioMessageSendedView sendedView) {
        this.sendedView = sendedView;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int i);
}
