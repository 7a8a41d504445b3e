/*
 * Turns an IM message into a pair of its message type and a short summary text by trying a fixed
 * chain of parsers in order. The chain is built once, when the shared instance is first requested,
 * and is never changed afterwards. For each message, the parsers are asked in list order whether
 * they handle it, and the first one that does produces the result. The last entry accepts every
 * message, so any non-null message gets an answer.
 */
package com.pingan.doctor.db.msglist;

import android.util.Pair;

import com.pingan.doctor.db.msglist.parser.AudioCallParser;
import com.pingan.doctor.db.msglist.parser.AudioParser;
import com.pingan.doctor.db.msglist.parser.CommonImCardParser;
import com.pingan.doctor.db.msglist.parser.CommonImTipParser;
import com.pingan.doctor.db.msglist.parser.ConsultationParser;
import com.pingan.doctor.db.msglist.parser.DefaultParser;
import com.pingan.doctor.db.msglist.parser.IParser;
import com.pingan.doctor.db.msglist.parser.ImageParser;
import com.pingan.doctor.db.msglist.parser.PrescriptionParser;
import com.pingan.doctor.db.msglist.parser.SystemMessageParser;
import com.pingan.doctor.db.msglist.parser.VideoCallParser;
import com.pingan.im.core.model.MessageIm;

import java.util.ArrayList;
import java.util.List;

public class ParserWrapper {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ParserWrapper mInstance;

    private final List<IParser<MessageIm>> mParserList = new ArrayList<>();

    /**
     * Order matters, because the first parser whose handle returns true wins. DefaultParser
     * accepts everything, so it must stay last or the parsers after it could never be reached.
     */
    private ParserWrapper() {
        mParserList.add(new ImageParser());
        mParserList.add(new AudioParser());
        mParserList.add(new ConsultationParser());
        mParserList.add(new PrescriptionParser());
        mParserList.add(new SystemMessageParser());
        mParserList.add(new AudioCallParser());
        mParserList.add(new VideoCallParser());
        mParserList.add(new CommonImTipParser());
        mParserList.add(new CommonImCardParser());
        mParserList.add(new DefaultParser());
    }

    public static ParserWrapper getInstance() {
        if (null == mInstance) {
            mInstance = new ParserWrapper();
        }

        return mInstance;
    }

    /**
     * A null message returns null before any parser is asked. Otherwise the first pair is the
     * message's msgType and the second is the summary text the matching parser builds.
     */
    public Pair<Integer, String> parser(MessageIm msg) {
        if (null == msg) {
            return null;
        }

        for (IParser<MessageIm> parser : mParserList) {
            if (parser.handle(msg)) {
                return parser.parser(msg);
            }
        }

        // Reached only if no parser claims the message, which cannot happen while DefaultParser is
        // in the list.
        return null;
    }
}
