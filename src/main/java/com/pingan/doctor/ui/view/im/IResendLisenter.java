package com.pingan.doctor.ui.view.im;

/**
 * Answer to the resend prompt of a message that failed to send.
 */
public interface IResendLisenter {
    void onConfirm(MessageView view);

    void onCancel(MessageView view);
}
