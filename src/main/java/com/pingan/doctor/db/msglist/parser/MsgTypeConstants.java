package com.pingan.doctor.db.msglist.parser;

import com.pingan.im.core.model.MessageSubType;

/**
 * Message types (a message's msgType, the sub type of its IM type) the message-list parsers
 * recognise.
 */
final class MsgTypeConstants {
    static final int i_msg_type_audio = MessageSubType.AUDIO;
    static final int i_msg_type_image = MessageSubType.IMAGE;
    /** Consultation and prescription come as the same card; its content's type tells them apart. */
    static final int DIALOG_MSG_TYPE_CONSULT = MessageSubType.Control.CARD;
    static final int DIALOG_MSG_TYPE_PRESCRIPTION = MessageSubType.Control.CARD;
    static final int DIALOG_MSG_TYPE_SYSTEM = MessageSubType.Control.INQUIRY_SYSTEM_MESSAGE;
    static final int DIALOG_MSG_TYPE_AUDIO_CALL = MessageSubType.Control.JP_CALL_MSG;
    static final int DIALOG_MSG_TYPE_VIDEO_CALL = MessageSubType.Control.VIDEO_CALL_MSG;

    private MsgTypeConstants() {
    }
}
