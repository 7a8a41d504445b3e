/*
 * Extracts a patient id from a Bundle or a fastjson JSONObject and stores the current one in
 * shared preferences. Each value is turned into text and parsed as a double, then truncated to
 * long, so a missing or non-numeric value yields 0.
 */
package com.pingan.rn.page;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.ixrovo.support.util.SharedPrefUtils;

public class PatientIdFinder {
    private static final String FILE_NAME = "doc_type_setting_file";
    private static final String PATIENT_ID = "patientId";

    private static Object find(Bundle bundle, String key) {
        return bundle != null ? bundle.get(key) : null;
    }

    private static Object find(JSONObject json, String key) {
        return json != null ? json.get(key) : null;
    }

    private static Object findExtParam(JSONObject json) {
        return json != null ? json.get("extParam") : null;
    }

    /**
     * Falls back to the lower-case "userid" key only when "userId" is absent or null.
     */
    private static Object findUserId(JSONObject json) {
        Object userId = null;
        if (json != null) {
            userId = json.get("userId");
            if (userId == null) {
                userId = json.get("userid");
            }
        }
        return userId;
    }

    /**
     * Example: userId "42.9" parses to 42.9 and truncates to 42. A missing key gives the text
     * "null", whose parse fails, so the method returns 0L after printing the stack trace.
     */
    public static Long findPatientIdLong(Bundle bundle) {
        Object m = find(bundle, "userId");
        try {
            return (long) Double.parseDouble(String.valueOf(m));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * findPatientIdLong returns 0L rather than null for a missing id, so this yields "0" in that
     * case.
     */
    public static String findPatientIdStr(Bundle bundle) {
        Long m = findPatientIdLong(bundle);
        String result = null;
        if (m != null) {
            result = String.valueOf(m);
        }
        return result;
    }

    public static Long findPatientIdLong(JSONObject json) {
        Object m = findUserId(json);
        try {
            return (long) Double.parseDouble(String.valueOf(m));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * String.valueOf turns a missing extParam into the text "null".
     */
    public static String findIMExtParam(JSONObject json) {
        Object m = findExtParam(json);
        try {
            return String.valueOf(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setPatientId(Context context, Long userId) {
        SharedPrefUtils.put(context, FILE_NAME, PATIENT_ID, userId);
    }

    /**
     * Reads the value written by setPatientId from the same file and key, and returns 0 when
     * nothing was stored.
     */
    public static Long getCurrentChatId(Context context) {
        return SharedPrefUtils.get(context, FILE_NAME, PATIENT_ID,
                0L);
    }
}
