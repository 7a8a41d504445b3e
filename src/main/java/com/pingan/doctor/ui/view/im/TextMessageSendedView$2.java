package com.pingan.doctor.ui.view.im;

import android.content.DialogInterface;

class TextMessageSendedView$2 implements DialogInterface.OnClickListener {
    final TextMessageSendedView this$0;

    TextMessageSendedView$2(TextMessageSendedView outer) {
        this$0 = outer;
    }

    /**
     * `which` is a DialogInterface button constant, for example BUTTON_POSITIVE is -1 and
     * BUTTON_NEGATIVE is -2.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        IResendLisenter listener = TextMessageSendedView.access$200(this$0);
        if (listener != null) {
            listener.onConfirm(this$0);
        }
    }
}
