/*
 * Serializable feedback of a type and content; the one-argument constructor delegates to the
 * two-argument one with the type DOCTOR_FEEDBACK.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

import java.io.Serializable;

public class FeedbackBeen implements Serializable {


    private static final long serialVersionUID = 7026026537888786450L;

    public String feedbackType;
    public String content;

    public FeedbackBeen(String content) {
        this("DOCTOR_FEEDBACK", content);
    }

    public FeedbackBeen(String feedbackType, String content) {
        this.feedbackType = feedbackType;
        this.content = content;
    }
}
