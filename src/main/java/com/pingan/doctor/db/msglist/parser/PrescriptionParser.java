package com.pingan.doctor.db.msglist.parser;

import android.util.Pair;

import com.pingan.doctor.entities.im.CardManager;
import com.pingan.doctor.entities.im.ConsultCardContent;
import com.pingan.im.core.model.MessageIm;

/**
 * Claims messages whose msgType is the prescription type and summarizes them in the same
 * card-title format as consult messages.
 */
public class PrescriptionParser implements IParser<MessageIm> {

    @Override
    public boolean handle(MessageIm msg) {
        return msg.msgType == MsgTypeConstants.DIALOG_MSG_TYPE_PRESCRIPTION;
    }

    @Override
    public Pair<Integer, String> parser(MessageIm msg) {
        // This also reads the card content as ConsultCardContent, so a prescription card must
        // carry that content type for the cast to succeed.
        ConsultCardContent consultCardContent = (ConsultCardContent) CardManager.get().getCard(msg.msgText, 0).cardContent;

        return new Pair<Integer, String>(msg.msgType, "[链接-" + consultCardContent.cardTitle + "]");
    }

}
