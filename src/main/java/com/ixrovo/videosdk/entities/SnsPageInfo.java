/*
 * Holds a page number and a page size and converts them to and from JSON.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsPageInfo implements Serializable {
    private static final long serialVersionUID = -607212297824097079L;

    public int pageNo;
    public int pageSize;

    /**
     * Null or empty text gives null.
     */
    public static SnsPageInfo deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty() ? deserialize((new JSONObject(json))) : null;
    }

    public static SnsPageInfo deserialize(JSONObject jsonObj) throws JSONException {
        if (jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }

        SnsPageInfo ret = new SnsPageInfo();

        // Absent keys give 0, and no range check is made, so negative values pass through.
        ret.pageNo = jsonObj.optInt("pageNo");
        ret.pageSize = jsonObj.optInt("pageSize");

        return ret;
    }

    /**
     * Both keys are always written, so deserializing this output returns equal values.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject ret = new JSONObject();

        ret.put("pageNo", this.pageNo);
        ret.put("pageSize", this.pageSize);

        return ret;
    }


}
