/*
 * Package-private holder pairing a chat message with a card, both read through getters.
 */
package com.pingan.doctor.ui.view.im;

import com.pingan.doctor.entities.im.Card;
import com.pingan.im.core.model.MessageIm;

class AudioVideoModel {

    MessageIm mMessageIm;

    Card mCard;

    MessageIm getMessageIm() {
        return mMessageIm;
    }

    Card getCard() {
        return mCard;
    }
}
