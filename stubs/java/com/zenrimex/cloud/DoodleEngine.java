package com.zenrimex.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RTC engine's doodle codec (the native engine is not available here). An
 * action handle holds its parameters (JSON text) and its points; printAction writes both as one
 * JSON text {"parms": ..., "path": [[time, x, y], ...]} and parseAction reads such a text back.
 */
class DoodleEngine {
    private final Map<Long, JSONObject> mActions = new HashMap<>();
    private long mNextHandle = 1;

    synchronized long createAction() {
        long handle = mNextHandle++;
        JSONObject action = new JSONObject();
        try {
            action.put("parms", "{}");
            action.put("path", new JSONArray());
        } catch (JSONException ignored) {
        }
        mActions.put(handle, action);
        return handle;
    }

    synchronized void setActionParms(long handle, String parms) {
        JSONObject action = mActions.get(handle);
        if (action == null) return;
        try {
            action.put("parms", parms);
        } catch (JSONException ignored) {
        }
    }

    synchronized void addActionPosition(long handle, float x, float y, int time) {
        JSONObject action = mActions.get(handle);
        if (action == null) return;
        JSONArray point = new JSONArray();
        point.put(String.valueOf(time));
        point.put(String.valueOf(x));
        point.put(String.valueOf(y));
        action.optJSONArray("path").put(point);
    }

    synchronized String printAction(long handle) {
        JSONObject action = mActions.get(handle);
        return action == null ? null : action.toString();
    }

    synchronized void deleteAction(long handle) {
        mActions.remove(handle);
    }

    /** Reads a printed action into a new handle; the caller deletes it. */
    synchronized long parseAction(String text) {
        long handle = createAction();
        try {
            JSONObject parsed = new JSONObject(text);
            JSONObject action = mActions.get(handle);
            action.put("parms", parsed.optString("parms", "{}"));
            JSONArray path = parsed.optJSONArray("path");
            action.put("path", path == null ? new JSONArray() : path);
        } catch (JSONException ignored) {
        }
        return handle;
    }

    synchronized String getActionParms(long handle) {
        JSONObject action = mActions.get(handle);
        return action == null ? "{}" : action.optString("parms", "{}");
    }

    synchronized String getActionPath(long handle) {
        JSONObject action = mActions.get(handle);
        return action == null ? "[]" : action.optJSONArray("path").toString();
    }
}
