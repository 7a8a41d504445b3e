/*
 * Parses an ext payload made of a type string and a nested data object, keeping data as JSON text.
 * A result is returned only when type is non-empty and data is a JSON object. Non-object data
 * throws, and every remaining case returns null.
 */
package com.ixrovo.video.launcher.modulebasic.share.entity;

import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ShareExtData implements Serializable {

    private static final long serialVersionUID = -6368771751519149330L;

    public String type;

    public String data;


    public static ShareExtData deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        return deserialize(jsonObject);
    }

    public static ShareExtData deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ShareExtData extData = new ShareExtData();
        if (!json.isNull("type")) {
            extData.type = json.optString("type", null);
        }

        // the ext is only valid when both type and data are present
        if (!json.isNull("data") && !TextUtils.isEmpty(extData.type)) {
            // getJSONObject throws JSONException when data is present but not an object, so a
            // string or array payload fails the parse instead of returning null.
            JSONObject dataJson = json.getJSONObject("data");
            extData.data = dataJson instanceof JSONObject ? JSONObjectInstrumentation.toString(dataJson) : dataJson.toString();
            // The JSON text form of data must be non-null for the ext to be returned.
            if (extData.data == null) {
                return null;
            }
            return extData;
        }

        return null;
    }

}
