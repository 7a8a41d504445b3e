/*
 * One answer option, held as code and name strings, with org.json conversion. The String overload
 * parses the text and delegates to the JSONObject overload, which returns null for null or JSON
 * null. SafetyQuestion uses both directions for each element of its options.
 */
package com.ixrovo.usercenter.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SaftyAnswerOption implements Serializable {

    private static final long serialVersionUID = 7254495715546069469L;


    public String code;

    public String name;


    public static SaftyAnswerOption deserialize(String optionJsonString) throws JSONException {

        JSONObject json = new JSONObject(optionJsonString);

        return deserialize(json);
    }


    public static SaftyAnswerOption deserialize(JSONObject optionJson) throws JSONException {

        if (optionJson != null && optionJson != JSONObject.NULL) {

            SaftyAnswerOption ret = new SaftyAnswerOption();

            // Missing fields become empty strings, not null.
            ret.code = optionJson.optString("code");

            ret.name = optionJson.optString("name");

            return ret;
        }

        return null;
    }


    public JSONObject serialize() throws JSONException {

        JSONObject optionJson = new JSONObject();

        // Null fields are left out, so deserialize reads them back as "".
        if (this.code != null) {
            optionJson.put("code", this.code);
        }

        if (this.name != null) {
            optionJson.put("name", this.name);
        }

        return optionJson;
    }
}
