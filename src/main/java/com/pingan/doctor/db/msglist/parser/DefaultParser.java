/*
 * Fallback parser that claims every message and uses its raw msgText as the summary.
 */
package com.pingan.doctor.db.msglist.parser;

import android.util.Pair;

import com.pingan.im.core.model.MessageIm;

public class DefaultParser implements IParser<MessageIm> {

    @Override
    public boolean handle(MessageIm msg) {
        // Always true, which is why ParserWrapper places this parser last in its chain.
        return true;
    }

    @Override
    public Pair<Integer, String> parser(MessageIm msg) {
        return new Pair<Integer, String>(msg.msgType, null == msg ? "" : msg.msgText);
    }

}
