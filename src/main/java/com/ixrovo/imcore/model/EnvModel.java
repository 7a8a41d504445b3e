/*
 * Holds server endpoints (TCP receiver host and port, HTTP server host and port, HLS server host,
 * port and key) and converts them to and from JSON. serialize always writes the ports and writes a
 * host or key only when it is non-empty. deserialize reads the same keys back, so a round trip
 * keeps every value except empty strings, which come back null.
 */
package com.ixrovo.imcore.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvModel implements Serializable{
    public String tcpReceiverHost;
    public int receiverPort;
    public String httpServerHost;
    public int httpServerPort;
    public String hlsServerHost;
    public int hlsServerPort;
    public String hlsServerKey;

    public EnvModel(){
    }

    public static EnvModel deserialize(String jsonString) throws JSONException {
        // Null or empty text returns null rather than throwing; malformed text throws
        // JSONException from the JSONObject constructor.
        if(jsonString == null || jsonString.isEmpty()){
            return null;
        }

        return deserialize(new JSONObject(jsonString));
    }

    public JSONObject serialize() throws JSONException {
        JSONObject obj = new JSONObject();

        if(!TextUtils.isEmpty(tcpReceiverHost)) {
            obj.put("tcpReceiverHost", tcpReceiverHost);
        }

        obj.put("receiverPort", receiverPort);

        if(!TextUtils.isEmpty(httpServerHost)) {
            obj.put("httpServerHost", httpServerHost);
        }

        obj.put("httpServerPort", httpServerPort);

        if(!TextUtils.isEmpty(hlsServerHost)) {
            obj.put("hlsServerHost", hlsServerHost);
        }

        obj.put("hlsServerPort", hlsServerPort);

        if(!TextUtils.isEmpty(hlsServerKey)) {
            obj.put("hlsServerKey", hlsServerKey);
        }

        return obj;
    }

    public static EnvModel deserialize(JSONObject jsonObject){
        // An object with no keys also returns null, so "{}" yields no model.
        if(jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0){
            return null;
        }

        EnvModel envModel = new EnvModel();

        // isNull is true both for a missing key and for an explicit null, which keeps the field
        // null; optString alone would turn a missing key into an empty string.
        if(!jsonObject.isNull("tcpReceiverHost")) {
            envModel.tcpReceiverHost = jsonObject.optString("tcpReceiverHost");
        }

        // optInt gives 0 for a missing or non-numeric value and coerces numeric strings, so "8080"
        // becomes 8080.
        envModel.receiverPort = jsonObject.optInt("receiverPort");

        if(!jsonObject.isNull("httpServerHost")) {
            envModel.httpServerHost = jsonObject.optString("httpServerHost");
        }

        envModel.httpServerPort = jsonObject.optInt("httpServerPort");

        if(!jsonObject.isNull("hlsServerHost")) {
            envModel.hlsServerHost = jsonObject.optString("hlsServerHost");
        }

        envModel.hlsServerPort = jsonObject.optInt("hlsServerPort");

        if(!jsonObject.isNull("hlsServerKey")) {
            envModel.hlsServerKey = jsonObject.optString("hlsServerKey");
        }

        return envModel;
    }
}
