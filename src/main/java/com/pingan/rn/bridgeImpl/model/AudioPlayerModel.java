/*
 * Holds audio player settings and converts them between a JSON string, a JSONObject and a React
 * Native ReadableMap. The JSON reader skips keys that are absent or JSON null, so those fields
 * keep their Java defaults: null for path and loops, 0 or false for the rest.
 */
package com.pingan.rn.bridgeImpl.model;

import com.facebook.react.bridge.ReadableMap;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerModel implements Serializable {
    private static final long serialVersionUID = -5516493370834508787L;

    public String path;
    public Integer loops;
    public float volume;
    public boolean enableRate;
    public boolean prepareToPlay;

    /**
     * Null or empty text returns null. Any other text is parsed and handed to the JSONObject
     * overload, so malformed text throws JSONException.
     */
    public static AudioPlayerModel deserialize(String piJSON) throws JSONException {
        if (null == piJSON || piJSON.isEmpty()) {
            return null;
        }
        JSONObject loJSON = new JSONObject(piJSON);
        return deserialize(loJSON);
    }

    public JSONObject serialize() throws JSONException {
        JSONObject loJSON = new JSONObject();
        if (null != path) {
            loJSON.put("path", path);
        }
        if (null != loops) {
            loJSON.put("loops", loops);
        }
        // volume is a primitive that defaults to 0, so an unset volume is still written. Only a
        // negative value is left out; for example, -1 produces no "volume" key.
        if (0 <= volume) {
            loJSON.put("volume", volume);
        }
        loJSON.put("enableRate", enableRate);
        loJSON.put("prepareToPlay", prepareToPlay);
        return loJSON;
    }

    public static AudioPlayerModel deserialize(JSONObject piJSON) {
        // An object with no keys returns null rather than a model full of defaults.
        if (null == piJSON || JSONObject.NULL == piJSON || 0 >= piJSON.length()) {
            return null;
        }
        AudioPlayerModel loRet = new AudioPlayerModel();
        if (!piJSON.isNull("path")) {
            loRet.path = piJSON.optString("path");
        }
        if (!piJSON.isNull("loops")) {
            loRet.loops = piJSON.optInt("loops");
        }
        if (!piJSON.isNull("volume")) {
            loRet.volume = (float)piJSON.optDouble("volume");
        }
        if (!piJSON.isNull("enableRate")) {
            loRet.enableRate = piJSON.optBoolean("enableRate");
        }
        if (!piJSON.isNull("prepareToPlay")) {
            loRet.prepareToPlay = piJSON.optBoolean("prepareToPlay");
        }
        return loRet;
    }

    /**
     * Unlike the JSON reader, this reads all five keys without first checking whether they are
     * present.
     */
    public static AudioPlayerModel deserialize(ReadableMap piMap) {
        AudioPlayerModel loRet = null;
        if ( null != piMap) {
            loRet = new AudioPlayerModel();
            loRet.path = piMap.getString("path");
            loRet.loops = piMap.getInt("loops");
            loRet.volume = (float)piMap.getDouble("volume");
            loRet.enableRate = piMap.getBoolean("enableRate");
            loRet.prepareToPlay = piMap.getBoolean("prepareToPlay");
        }
        return loRet;
    }
}
