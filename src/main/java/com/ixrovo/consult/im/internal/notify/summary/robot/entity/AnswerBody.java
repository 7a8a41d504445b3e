/*
 * Reads the answer text of a robot answer on top of the callback field that the base body parses.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The robot's answer in a question-and-answer node.
 */
public class AnswerBody extends ContentBody<AnswerBody> {

    /** 答案文本 */
    public String answerText;

    @Override
    public AnswerBody parse(String json) {
        // The base parse fills "callback" first, so both fields come from the same JSON text.
        super.parse(json);
        if (!TextUtils.isEmpty(json)) {
            try {
                // optString gives "" when "answerText" is missing; text that is not a JSON object
                // leaves answerText unchanged, and this is still returned.
                answerText = new JSONObject(json).optString("answerText");
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "AnswerBody{answerText='" + answerText + "'}";
    }
}
