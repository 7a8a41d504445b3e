/*
 * Claims messages whose msgType is the consult type and summarizes them with the title of a card
 * built from the message text.
 */
package com.pingan.doctor.db.msglist.parser;

import android.util.Pair;

import com.pingan.doctor.entities.im.CardManager;
import com.pingan.doctor.entities.im.ConsultCardContent;
import com.pingan.im.core.model.MessageIm;

public class ConsultationParser implements IParser<MessageIm> {

    @Override
    public boolean handle(MessageIm msg) {
        return msg.msgType == MsgTypeConstants.DIALOG_MSG_TYPE_CONSULT;
    }

    @Override
    public Pair<Integer, String> parser(MessageIm msg) {
        // Passes msgText with index 0 to CardManager and casts the resulting card content to
        // ConsultCardContent. The cast assumes that content type.
        ConsultCardContent consultCardContent = (ConsultCardContent) CardManager.get().getCard(msg.msgText, 0).cardContent;

        // For example, a card title of Fever gives the text [链接-Fever].
        return new Pair<Integer, String>(msg.msgType, "[链接-" + consultCardContent.cardTitle + "]");
    }

}
