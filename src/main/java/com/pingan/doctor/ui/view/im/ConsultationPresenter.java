/*
 * Parses a message's msgText as a Card, then the card's content string as a ConsultCardContent,
 * and keeps both for the row's getters and for click handling. init must run before the getters,
 * and it clears earlier state first, so a reused presenter does not show a previous message's
 * card. Getters fall back to empty text, or a null image URL, when no content was parsed.
 */
package com.pingan.doctor.ui.view.im;

import com.alibaba.fastjson.JSON;
import com.pingan.doctor.entities.im.Card;
import com.pingan.doctor.entities.im.ConsultCardContent;
import com.pingan.im.core.model.MessageIm;

/**
 * Reads the consultation card carried in a message's text (a Card whose content is a
 * ConsultCardContent, both as JSON) and reports taps on it to the callback.
 */
class ConsultationPresenter {
    private Card mCard;
    private ConsultCardContent mCardContent;
    private CardReceiverView.Callback mCallback;

    void init(MessageIm message, CardReceiverView.Callback callback) {
        mCallback = callback;
        mCard = null;
        mCardContent = null;
        if (message == null || message.msgText == null) {
            return;
        }
        try {
            mCard = JSON.parseObject(message.msgText, Card.class);
            if (mCard != null && mCard.content != null) {
                mCardContent = JSON.parseObject(mCard.content, ConsultCardContent.class);
            }
        } catch (Exception e) {
            mCard = null;
            mCardContent = null;
        }
    }

    String getTitle() {
        return mCardContent == null ? "" : mCardContent.cardTitle;
    }

    String getImageUrl() {
        return mCardContent == null ? null : mCardContent.cardIcon;
    }

    String getMainText() {
        return mCardContent == null ? "" : mCardContent.cardText;
    }

    String getSubText() {
        return mCardContent == null ? "" : mCardContent.cardSubText;
    }

    String getDescription() {
        return mCardContent == null ? "" : mCardContent.cardDesc;
    }

    void onContentClick() {
        if (mCallback != null && mCard != null) {
            // A card without parsed content still reports a click, as a consultation, with the
            // card's consultId.
            int pushType = mCardContent == null ? ConsultCardContent.TYPE_CONSULTATION : mCardContent.type;
            mCallback.onContentClick(pushType, mCard.consultId);
        }
    }
}
