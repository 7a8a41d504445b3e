/*
 * Parses a type label and a nested JSON object from JSON, keeping the nested object as text.
 * Either deserialize overload returns an object only when both parts are usable.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ShareExtData implements Serializable {
    private static final long serialVersionUID = -1114906443748944648L;

    public String type;
    public String data;

    public static ShareExtData deserialize(String json) throws JSONException {
        // Null or empty text gives null, and malformed text throws JSONException from the
        // JSONObject constructor.
        return json != null && !json.isEmpty()? deserialize((new JSONObject(json))):null;
    }

    public static ShareExtData deserialize(JSONObject jsonObj) throws JSONException {
        if(jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }
        ShareExtData ret = new ShareExtData();

        if(!jsonObj.isNull("type")) {
            ret.type = jsonObj.optString("type", null);
        }
        // only valid when both a type and a data object are present
        if(!jsonObj.isNull("data")) {
            if( !TextUtils.isEmpty(ret.type) ){
                // A data value that is not a JSON object makes getJSONObject throw JSONException
                // instead of returning null.
                JSONObject dataObj = jsonObj.getJSONObject("data");
                // The nested object is turned back into a JSON string, so data always holds JSON
                // text and never a parsed object.
                ret.data = (dataObj instanceof JSONObject? JSONObjectInstrumentation.toString( dataObj ): dataObj.toString());
                if(ret.data != null){
                    return ret;
                }
            }
        }

        // Reached when type is absent or empty, or when data is missing, so a type without data
        // also yields null.
        return null;
    }

}
