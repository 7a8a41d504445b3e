/*
 * Claims messages of the audio type and summarizes them with a fixed placeholder, ignoring the
 * message text.
 */
package com.pingan.doctor.db.msglist.parser;

import android.util.Pair;

import com.pingan.im.core.model.MessageIm;

public class AudioParser implements IParser<MessageIm> {

    @Override
    public boolean handle(MessageIm msg) {
        return msg.msgType == MsgTypeConstants.i_msg_type_audio;
    }

    @Override
    public Pair<Integer, String> parser(MessageIm msg) {
        return new Pair<Integer, String>(msg.msgType, "{语音}");
    }

}
