/*
 * Claims system messages and summarizes them with the msg field of their text, which is parsed as
 * JSON into an InquirySystemMessage.
 */
package com.pingan.doctor.db.msglist.parser;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.whiteList.InquirySystemMessage;

public class SystemMessageParser implements IParser<MessageIm> {

    @Override
    public boolean handle(MessageIm msg) {
        return msg.msgType == MsgTypeConstants.DIALOG_MSG_TYPE_SYSTEM;
    }

    @Override
    public Pair<Integer, String> parser(MessageIm msg) {
        InquirySystemMessage systemMessage = null;
        // If fastjson throws JSONException on malformed text, systemMessage is left null, so the
        // summary falls back to an empty string instead of failing.
        try {
            systemMessage = JSON.parseObject(msg.msgText, InquirySystemMessage.class);
        } catch (JSONException e) {
            systemMessage = null;
        }

        // Both a parse that yields null and a thrown exception give an empty string. On success,
        // the text is the object's msg field, which may itself be null.
        return new Pair<Integer, String>(msg.msgType, systemMessage != null ? systemMessage.msg : "");
    }

}
