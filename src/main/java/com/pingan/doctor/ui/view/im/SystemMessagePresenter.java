package com.pingan.doctor.ui.view.im;

import com.pingan.im.core.model.MessageIm;

/**
 * Declares no fields, so one instance can serve any number of messages.
 */
class SystemMessagePresenter {
    native String getSystemText(MessageIm message);
}
