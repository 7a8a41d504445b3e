/*
 * Converts compact entity objects from the wire into this package's model objects. The overloaded
 * convertFrom methods are chosen by the static type of each nested field and call one another
 * recursively. Each returns null for null input, so any missing part of an event simply stays null
 * in the result.
 */
package com.ixrovo.videosdk.liveshow.richer.model;

import com.ixrovo.videosdk.entities.RicherAnswerVO;
import com.ixrovo.videosdk.entities.RicherEventContentVO;
import com.ixrovo.videosdk.entities.RicherOptionSimpleVO;
import com.ixrovo.videosdk.entities.RicherQuestionSimpleVO;
import com.ixrovo.videosdk.entities.RicherWinnerListVO;

import java.util.ArrayList;

public class RicherContentVO {
    /**
     * Code values defined alongside the type field.
     */
    public static final int TYPE_QUESIOTN = 1;
    public static final int TYPE_ANSWER = 2;
    public static final int TYPE_WINNER_INFO = 3;
    public int type;
    public int eventSeq;
    public QuestionSimpleVO question;
    /**
     * Fully qualified because this package has its own AnswerVO with the same fields; the
     * converter builds the entities version.
     */
    public com.ixrovo.videosdk.entities.AnswerVO answer;
    public String timescode;
    public long eventStartTime;
    public WinnerListVO winner;
    public long broadastNum;
    public long currentTime;

    public static RicherContentVO convertFrom(RicherEventContentVO src) {
        if (src != null) {
            RicherContentVO dest = new RicherContentVO();
            dest.type           = src.t;
            dest.eventSeq       = src.s;
            dest.eventStartTime = src.et;
            dest.timescode      = src.d;
            dest.currentTime    = src.ct;
            dest.broadastNum    = src.bn;
            // Each of these calls resolves to a different overload, based on the declared type of
            // src.q, src.a and src.w.
            dest.question       = convertFrom(src.q);
            dest.answer         = convertFrom(src.a);
            dest.winner         = convertFrom(src.w);
            return dest;
        }

        return null;
    }

    public static QuestionSimpleVO convertFrom(RicherQuestionSimpleVO src) {
        if (src != null) {
            QuestionSimpleVO dest = new QuestionSimpleVO();

            // When the source list is null, options is left null rather than empty, and any null
            // source entry becomes a null element.
            if (src.os != null) {
                dest.options = new ArrayList<>();
                for (RicherOptionSimpleVO srcOption : src.os) {
                    dest.options.add(convertFrom(srcOption));
                }
            }
            dest.describe = src.q;
            dest.seq      = src.s;

            return dest;
        }
        return null;
    }

    public static com.ixrovo.videosdk.entities.AnswerVO convertFrom(RicherAnswerVO src) {
        if (src != null) {
            com.ixrovo.videosdk.entities.AnswerVO dest = new com.ixrovo.videosdk.entities.AnswerVO();

            // The answer's nested question goes through the question overload, which converts its
            // options too.
            dest.question    = convertFrom(src.q);
            dest.reviveNum   = src.rn;
            dest.rightChoice = src.s;

            return dest;
        }
        return null;
    }

    public static OptionSimpleVO convertFrom(RicherOptionSimpleVO src) {
        if (src != null) {
            OptionSimpleVO dest = new OptionSimpleVO();

            dest.chooseNum      = src.n;
            dest.optionDescribe = src.d;

            return dest;
        }
        return null;
    }

    public static WinnerListVO convertFrom(RicherWinnerListVO src) {
        if (src != null) {
            WinnerListVO dest = new WinnerListVO();

            // Copies the prize and the winner count as they are.
            dest.prize = src.prize;
            dest.wNum = src.wNum;

            return dest;
        }
        return null;
    }
}
