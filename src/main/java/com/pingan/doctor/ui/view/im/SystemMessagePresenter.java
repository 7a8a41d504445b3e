/*
 * Supplies a system row's text and turns a null message or null text into an empty string.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.im.core.model.MessageIm;

class SystemMessagePresenter {
    String getSystemText(MessageIm message) {
        return message == null || message.msgText == null ? "" : message.msgText;
    }
}
