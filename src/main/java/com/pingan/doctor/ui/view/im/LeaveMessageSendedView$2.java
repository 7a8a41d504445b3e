package com.pingan.doctor.ui.view.im;

import android.content.DialogInterface;

class LeaveMessageSendedView$2 implements DialogInterface.OnClickListener {
    final LeaveMessageSendedView this$0;

    LeaveMessageSendedView$2(LeaveMessageSendedView outer) {
        this$0 = outer;
    }

    /**
     * `which` is a DialogInterface button constant, for example BUTTON_POSITIVE is -1 and
     * BUTTON_NEGATIVE is -2.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        IResendLisenter listener = LeaveMessageSendedView.access$200(this$0);
        if (listener != null) {
            listener.onConfirm(this$0);
        }
    }
}
