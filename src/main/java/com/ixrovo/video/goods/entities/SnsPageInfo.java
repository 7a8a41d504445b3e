/*
 * Page number and size with JSON round-tripping. serialize writes both ints into a JSONObject. The
 * string form of deserialize parses the text and hands the result to the object form, which reads
 * both ints back.
 */
package com.ixrovo.video.goods.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsPageInfo implements Serializable {
    private static final long serialVersionUID = -607212297824097079L;
    public int pageNo;
    public int pageSize;

    public SnsPageInfo() {
    }

    public static SnsPageInfo deserialize(String serialize) throws JSONException {
        // Null or empty text gives null. Malformed text makes the JSONObject constructor throw
        // JSONException.
        if(serialize != null && !serialize.isEmpty()) {
            JSONObject object = new JSONObject(serialize);
            return deserialize(object);
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("pageNo", this.pageNo);
        object.put("pageSize", this.pageSize);
        return object;
    }

    public static SnsPageInfo deserialize(JSONObject object) throws JSONException {
        // Null, JSONObject.NULL or an object with no keys gives null, so {} yields null rather
        // than a page of zeros.
        if(object != null && object != JSONObject.NULL && object.length() > 0) {
            SnsPageInfo info = new SnsPageInfo();
            // optInt returns 0 for a missing or non-numeric key, so {"pageNo":2} yields pageNo 2
            // and pageSize 0.
            info.pageNo = object.optInt("pageNo");
            info.pageSize = object.optInt("pageSize");
            return info;
        } else {
            return null;
        }
    }
}
