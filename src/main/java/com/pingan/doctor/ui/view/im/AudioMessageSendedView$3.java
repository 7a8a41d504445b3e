package com.pingan.doctor.ui.view.im;

import android.content.DialogInterface;

/**
 * Dialog button listener; the int argument is the clicked button's id.
 */
class AudioMessageSendedView$3 implements DialogInterface.OnClickListener {
    final AudioMessageSendedView sendedView;

    AudioMessageSendedView$3(AudioMessageSendedView sendedView) {
        this.sendedView = sendedView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        IResendLisenter listener = AudioMessageSendedView.access$200(sendedView);
        if (listener != null) {
            listener.onConfirm(sendedView);
        }
    }
}
