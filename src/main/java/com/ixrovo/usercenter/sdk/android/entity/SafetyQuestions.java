/*
 * Holds a questionUID and an ordered list of SafetyQuestion objects, and converts the whole set to
 * and from org.json. The JSONObject overload of deserialize reads "questionUID" and each object in
 * the "questions" array, handing every element to SafetyQuestion.deserialize. serialize mirrors
 * this through SafetyQuestion.serialize, so nested answer options are converted in the same pass.
 */
package com.ixrovo.usercenter.sdk.android.entity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafetyQuestions {

    public List<SafetyQuestion> questionsList = new LinkedList<>();


    public String questionUID;


    public static SafetyQuestions deserialize(String questionsJson) throws JSONException {

        JSONObject json = new JSONObject(questionsJson);

        return deserialize(json);
    }


    public static SafetyQuestions deserialize(JSONObject questionsJson) throws JSONException {

        if (questionsJson != null && questionsJson != JSONObject.NULL) {

            SafetyQuestions ret = new SafetyQuestions();

            // optString returns "" for a missing key, so questionUID is never null after parsing,
            // though a new instance starts with null.
            ret.questionUID = questionsJson.optString("questionUID");

            JSONArray questionsJsonObj = questionsJson.optJSONArray("questions");

            // Without a "questions" array the default empty LinkedList stays; with one, even an
            // empty one, it is replaced by a fresh list.
            if (questionsJsonObj != null) {

                List<SafetyQuestion> list = new LinkedList<>();

                for (int i = 0; i < questionsJsonObj.length(); i++) {

                    JSONObject object = questionsJsonObj.optJSONObject(i);

                    // Elements that are not JSON objects come back null from optJSONObject and are
                    // skipped, so the list can be shorter than the array.
                    if (object != null && object != JSONObject.NULL) {
                        list.add(SafetyQuestion.deserialize(object));
                    }
                }

                ret.questionsList = list;
            }

            return ret;
        }

        return null;
    }


    public JSONObject serialize() throws JSONException {

        JSONObject questionsJson = new JSONObject();

        if (this.questionUID != null) {
            questionsJson.put("questionUID", this.questionUID);
        }

        // Null entries are skipped, and the "questions" key is written as an empty array when the
        // list is empty.
        if (this.questionsList != null) {
            JSONArray optionListJson = new JSONArray();
            for (SafetyQuestion value : this.questionsList) {
                if (value != null) {
                    optionListJson.put(value.serialize());
                }
            }
            questionsJson.put("questions", optionListJson);
        }

        return questionsJson;
    }
}
