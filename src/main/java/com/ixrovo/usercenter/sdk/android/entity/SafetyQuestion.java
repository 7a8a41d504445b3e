/*
 * Models one security question, with a templeteId, text, level, type and its answer options, and
 * maps it to and from org.json. Parsing goes from text to JSONObject to fields, and each element
 * of the "options" array goes to SaftyAnswerOption.deserialize. serialize writes the same shape
 * back, calling SaftyAnswerOption.serialize for each option. The class implements Serializable, so
 * an instance can be written with Java serialization together with its LinkedList of options.
 */
package com.ixrovo.usercenter.sdk.android.entity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafetyQuestion implements Serializable {

    private static final long serialVersionUID = -6230132995582961419L;

    /**
     * Values meant for questionType; deserialize stores whatever integer arrives and does not
     * check it against these.
     */
    public static final int   QUESTION_TYPE_SINGLE   = 0;
    public static final int   QUESTION_TYPE_MULTI    = 1;
    public static final int   QUESTION_TYPE_TEXT    = 2;

    public int                  templeteId;

    public String               question;

    public int                  questionLevel;

    public int                  questionType;

    /**
     * Starts as an empty list, so a question parsed without an "options" array still has a
     * non-null, empty list. deserialize replaces it only when that array is present.
     */
    public List<SaftyAnswerOption> optionsList = new LinkedList<SaftyAnswerOption>();


    public static SafetyQuestion deserialize(String questionJson)
            throws JSONException {
        JSONObject json = new JSONObject(questionJson);
        return deserialize(json);
    }


    public static SafetyQuestion deserialize(JSONObject questionJson)
            throws JSONException {
        // Returns null for a Java null or for JSONObject.NULL; the String overload never passes
        // null, because the JSONObject constructor throws first on bad text.
        if (questionJson != null && questionJson != JSONObject.NULL) {
            SafetyQuestion ret = new SafetyQuestion();
            // optInt gives 0 for a missing or non-numeric field, so absent ids, levels and types
            // all read as 0, which equals QUESTION_TYPE_SINGLE for questionType.
            ret.templeteId = questionJson.optInt("templeteId");
            ret.question = questionJson.optString("question");
            ret.questionLevel = questionJson.optInt("questionLevel");
            ret.questionType = questionJson.optInt("questionType");
            JSONArray optionsJson = questionJson.optJSONArray("options");
            if (optionsJson != null) {
                List<SaftyAnswerOption> list = new LinkedList<SaftyAnswerOption>();
                for (int i = 0; i < optionsJson.length(); i++) {
                    JSONObject object = optionsJson.optJSONObject(i);
                    // optJSONObject returns null for elements that are not objects, so for example
                    // strings or numbers in "options" are skipped instead of failing the parse.
                    if (object != null && object != JSONObject.NULL) {
                        list.add(SaftyAnswerOption.deserialize(object));
                    }
                }
                // A present but empty "options" array gives an empty list here.
                ret.optionsList = list;
            }

            return ret;
        }
        return null;
    }


    public JSONObject serialize() throws JSONException {
        JSONObject questionJson = new JSONObject();
        // The int fields are always written, even when they are 0, while question is written only
        // when it is non-null.
        questionJson.put("templeteId", this.templeteId);
        if (this.question != null) {
            questionJson.put("question", this.question);
        }
        questionJson.put("questionLevel", this.questionLevel);

        questionJson.put("questionType", this.questionType);

        // Null entries in the list are skipped. "options" is written whenever the list is
        // non-null, even as an empty array.
        if (this.optionsList != null) {
            JSONArray optionListJson = new JSONArray();
            for (SaftyAnswerOption value : this.optionsList) {
                if (value != null) {
                    optionListJson.put(value.serialize());
                }
            }
            questionJson.put("options", optionListJson);
        }
        return questionJson;
    }
}
