/*
 * Parameter holder with two long ids, two text ids and a day number, converted to and from
 * org.json objects. Numbers fall back to 0 when they are missing or unreadable and are always
 * written back; the text ids stay null when missing and are written only when set.
 */
package com.ixrovo.library.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_AuthMedicalImageParam {

    private static final String K_USER_ID = "userId";
    private static final String K_PATIENT_ID = "patientId";
    private static final String K_REPORT_ID = "reportId";
    private static final String K_IMAGE_ID = "imageId";
    private static final String K_DAY = "day";

    public long userId;
    public long patientId;
    public String reportId;
    public String imageId;
    public int day;

    public static Api_DOCPLATFORM_AuthMedicalImageParam deserialize(String source) throws JSONException {
        // Null or empty text gives null; text that isn't a JSON object throws JSONException.
        if (source == null || source.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(source));
    }

    public static Api_DOCPLATFORM_AuthMedicalImageParam deserialize(JSONObject source) throws JSONException {
        // {} gives null rather than a holder of zeros.
        if (source == null || source == JSONObject.NULL || source.length() <=0) {
            return null;
        }
        Api_DOCPLATFORM_AuthMedicalImageParam result= new Api_DOCPLATFORM_AuthMedicalImageParam();
        // Both ids are read as longs, so values past the int range are kept; a missing key gives
        // 0.
        result.userId = source.optLong(K_USER_ID);
        result.patientId = source.optLong(K_PATIENT_ID);
        // reportId and imageId are kept as text: a numeric value such as "reportId":12 becomes
        // "12", and an absent or null key leaves the field null.
        if (!source.isNull(K_REPORT_ID)) {
            result.reportId = source.optString(K_REPORT_ID, null);
        }
        if (!source.isNull(K_IMAGE_ID)) {
            result.imageId = source.optString(K_IMAGE_ID, null);
        }
        // day is read as an int; a fractional number is truncated, so 2.9 gives 2.
        result.day = source.optInt(K_DAY);
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(K_USER_ID, userId);
        result.put(K_PATIENT_ID, patientId);
        // Only non-null text ids are written, while the numbers always are.
        if (reportId != null) {
            result.put(K_REPORT_ID, reportId);
        }
        if (imageId != null) {
            result.put(K_IMAGE_ID, imageId);
        }
        result.put(K_DAY, day);
        return result;
    }

}
