/*
 * Carries a video event with four numeric fields and converts it to and from JSON under the same
 * four key names. serialize always writes every field. deserialize fills the fields with optInt
 * and optLong, so keys that are missing or not numeric read as 0.
 */
package com.pingan.rn.enity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAction {

    public int action;
    public long timeDuration;
    public long consultOrderId;
    public int endStatus;


    /**
     * Null or empty text gives null; malformed text throws JSONException from the JSONObject
     * constructor.
     */
    public static VideoAction deserialize(String serialValue) throws JSONException {
        if(serialValue == null || serialValue.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(serialValue));
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();

        jsonObj.put("action", this.action);
        jsonObj.put("timeDuration", this.timeDuration);
        jsonObj.put("consultOrderId", this.consultOrderId);
        jsonObj.put("endStatus", this.endStatus);

        return jsonObj;
    }

    public static VideoAction deserialize(JSONObject jsonObj) throws JSONException {
        // An empty object gives null rather than an instance full of zeros, while {"action":2}
        // gives action 2 with the other fields 0.
        if(jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }

        VideoAction messageContent = new VideoAction();

        messageContent.action = jsonObj.optInt("action");
        messageContent.timeDuration = jsonObj.optLong("timeDuration");
        messageContent.consultOrderId = jsonObj.optLong("consultOrderId");
        messageContent.endStatus = jsonObj.optInt("endStatus");

        return messageContent;
    }

    public VideoAction(){}

    /**
     * Sets all four fields at once; the no-argument constructor above leaves them at 0 for
     * deserialize to fill.
     */
    public VideoAction(int action, long timeDuration, long consultOrderId, int endStatus){
        this.action = action;
        this.timeDuration = timeDuration;
        this.consultOrderId = consultOrderId;
        this.endStatus = endStatus;
    }
}
