/*
 * Parameter holder with an order number and two text fields, converted to and from org.json
 * objects. deserialize reads the number with a 0 fallback and leaves the text null when it is
 * missing or JSON null; serialize always writes the number and writes text only when it is set.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_AddConsultResultParam {

    private static final String K_CONSULT_ORDER_ID = "consultOrderId";
    private static final String K_DIAGNOSIS_RESULT = "diagnosisResult";
    private static final String K_TREATMENT_SUGGEST = "treatmentSuggest";

    public long consultOrderId;
    public String diagnosisResult;
    public String treatmentSuggest;

    public static Api_DOCPLATFORM_AddConsultResultParam deserialize(String source) throws JSONException {
        // Null or empty text gives null; text that isn't a JSON object throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_DOCPLATFORM_AddConsultResultParam deserialize(JSONObject source) throws JSONException {
        // An object with no keys gives null instead of a holder with consultOrderId 0.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_DOCPLATFORM_AddConsultResultParam result= new Api_DOCPLATFORM_AddConsultResultParam();
        // The value is read as a long; a missing key or one that isn't a number becomes 0.
        result.consultOrderId = source.optLong(K_CONSULT_ORDER_ID);
        // A key that is absent or explicitly null leaves the field null; other values are turned
        // into text, so "diagnosisResult":3 becomes "3".
        if (!source.isNull(K_DIAGNOSIS_RESULT)) {
            result.diagnosisResult = source.optString(K_DIAGNOSIS_RESULT, null);
        }
        if (!source.isNull(K_TREATMENT_SUGGEST)) {
            result.treatmentSuggest = source.optString(K_TREATMENT_SUGGEST, null);
        }
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(K_CONSULT_ORDER_ID, consultOrderId);
        // Null text is omitted rather than written as JSON null, so a reader sees the key missing.
        if (diagnosisResult != null) {
            result.put(K_DIAGNOSIS_RESULT, diagnosisResult);
        }
        if (treatmentSuggest != null) {
            result.put(K_TREATMENT_SUGGEST, treatmentSuggest);
        }
        return result;
    }

}
