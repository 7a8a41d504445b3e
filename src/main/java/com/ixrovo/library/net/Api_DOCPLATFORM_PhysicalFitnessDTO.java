/*
 * Carries seven readings, each kept as a string, and maps them to and from org.json objects.
 * deserialize(String) parses the text and hands it to deserialize(JSONObject), which copies each
 * key that is present and not JSON null. serialize writes back only the fields that are non-null.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Api_DOCPLATFORM_PhysicalFitnessDTO {

    // The readings stay strings, so a numeric JSON value such as 36.5 is stored as the text "36.5"
    // by optString. No unit or range is checked here.
    public String temperature;
    public String heartRate;
    public String bloodSystolicPressure;
    public String bloodDiastolicPressure;
    public String weight;
    public String bloodOxygen;
    public String bloodSugar;

    public static Api_DOCPLATFORM_PhysicalFitnessDTO deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty()
                ? deserialize(new JSONObject(json)) : null;
    }

    public static Api_DOCPLATFORM_PhysicalFitnessDTO deserialize(JSONObject json) throws JSONException {
        // Null, JSON null and an empty object all yield null. Because every field is optional, an
        // instance with all readings null serializes to {}, and that reads back as null rather
        // than as an empty instance.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            Api_DOCPLATFORM_PhysicalFitnessDTO value = new Api_DOCPLATFORM_PhysicalFitnessDTO();

            if (!json.isNull("temperature")) {
                value.temperature = json.optString("temperature", null);
            }

            if (!json.isNull("heartRate")) {
                value.heartRate = json.optString("heartRate", null);
            }

            if (!json.isNull("bloodSystolicPressure")) {
                value.bloodSystolicPressure = json.optString("bloodSystolicPressure", null);
            }

            if (!json.isNull("bloodDiastolicPressure")) {
                value.bloodDiastolicPressure = json.optString("bloodDiastolicPressure", null);
            }

            if (!json.isNull("weight")) {
                value.weight = json.optString("weight", null);
            }

            if (!json.isNull("bloodOxygen")) {
                value.bloodOxygen = json.optString("bloodOxygen", null);
            }

            if (!json.isNull("bloodSugar")) {
                value.bloodSugar = json.optString("bloodSugar", null);
            }

            return value;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        // Null readings are omitted, never written as JSON null.
        if (temperature != null) {
            json.put("temperature", temperature);
        }

        if (heartRate != null) {
            json.put("heartRate", heartRate);
        }

        if (bloodSystolicPressure != null) {
            json.put("bloodSystolicPressure", bloodSystolicPressure);
        }

        if (bloodDiastolicPressure != null) {
            json.put("bloodDiastolicPressure", bloodDiastolicPressure);
        }

        if (weight != null) {
            json.put("weight", weight);
        }

        if (bloodOxygen != null) {
            json.put("bloodOxygen", bloodOxygen);
        }

        if (bloodSugar != null) {
            json.put("bloodSugar", bloodSugar);
        }

        return json;
    }

}
