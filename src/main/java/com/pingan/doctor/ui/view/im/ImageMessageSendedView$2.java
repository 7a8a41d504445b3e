package com.pingan.doctor.ui.view.im;

import android.content.DialogInterface;

class ImageMessageSendedView$2 implements DialogInterface.OnClickListener {
    final ImageMessageSendedView this$0;

    ImageMessageSendedView$2(ImageMessageSendedView outer) {
        this$0 = outer;
    }

    /**
     * `which` is a DialogInterface button constant, for example BUTTON_POSITIVE is -1 and
     * BUTTON_NEGATIVE is -2.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        IResendLisenter listener = ImageMessageSendedView.access$200(this$0);
        if (listener != null) {
            listener.onConfirm(this$0);
        }
    }
}
