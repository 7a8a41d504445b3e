/*
 * Holds one question-and-answer step of the robot dialog: a node name plus optional question and
 * answer parts. parse first lets the base class read the shared fields, then reads nodeName and
 * turns each nested object back into a string so that QuestionBody and AnswerBody parse it
 * themselves. Malformed JSON is swallowed and this is still returned.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该字段描述机器人一问一答模式中问题与答案的内容<br/>
 */
@Instrumented
public class QABody extends ContentBody<QABody> {
    /**
     * 问题
     */
    public QuestionBody questionBody;
    /**
     * 答案
     */
    public AnswerBody answerBody;
    /***
     * 节点name
     */
    public String nodeName;

    /**
     * callback is not declared here; it comes from ContentBody.
     */
    @Override
    public String toString() {
        return "QABody{" +
                "questionBody=" + questionBody +
                ", answerBody=" + answerBody +
                ", nodeName='" + nodeName + '\'' +
                ", callBack='" + callback + '\'' +
                '}';
    }

    @Override
    public QABody parse(String json) {
        super.parse(json);
        //qa
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
                // optString yields an empty string rather than null when nodeName is absent.
                nodeName = jsonObj.optString("nodeName");

                JSONObject questionBodyJsonObj = jsonObj.optJSONObject("questionBody");
                // A missing or non-object questionBody leaves the field null, so readers must
                // null-check it; answerBody below follows the same rule.
                if (questionBodyJsonObj != null) {
                    String temp = JSONObjectInstrumentation.toString(questionBodyJsonObj);
                    this.questionBody = new QuestionBody().parse(temp);
                }
                JSONObject answerBodyJsonObj = jsonObj.optJSONObject("answerBody");
                if (answerBodyJsonObj != null) {
                    String temp = JSONObjectInstrumentation.toString(answerBodyJsonObj);
                    this.answerBody = new AnswerBody().parse(temp);
                }
            } catch (JSONException ignored) {
            }
        }
        // Returns this even for empty or invalid input, so the call can be chained but never
        // signals failure.
        return this;
    }


}
