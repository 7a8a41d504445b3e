/*
 * Claims messages whose msgType equals the audio-call constant and summarizes them with a fixed
 * string resource.
 */
package com.pingan.doctor.db.msglist.parser;

import android.util.Pair;

import com.pingan.doctor.R;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.im.core.model.MessageIm;

public class AudioCallParser implements IParser<MessageIm> {

    @Override
    public boolean handle(MessageIm msg) {
        return msg.msgType == MsgTypeConstants.DIALOG_MSG_TYPE_AUDIO_CALL;
    }

    @Override
    public Pair<Integer, String> parser(MessageIm msg) {
        // The text comes from the application's string resources, so it follows the app's current
        // locale. The message body is not read.
        return new Pair<Integer, String>(msg.msgType, PriDocApplication.getApp()
                .getString(R.string.message_audio_call));
    }
}
