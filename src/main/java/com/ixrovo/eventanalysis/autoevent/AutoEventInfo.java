package com.ixrovo.eventanalysis.autoevent;

import com.ixrovo.eventanalysis.common.EventField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One collected event (auto "load"/"click" or a manual one) as it is queued, cached and uploaded.
 * getJsonObject writes the set fields under their EventField keys.
 */
public class AutoEventInfo {
    public long event_time = System.currentTimeMillis();
    public String collect_type;
    public String frame_type;
    public String native_page;
    public String event_type;
    public String view_path;
    public String tag;
    public String message_id;
    public String spm_event;
    public JSONObject spm_params;
    public JSONObject ext;
    private boolean isCache;

    /** Marks an event that is being kept in the cache file instead of being sent now. */
    public void setIsCache() {
        isCache = true;
    }

    /** The upload form; null when a value can't be written. */
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(EventField.str_time, event_time);
            obj.putOpt(EventField.str_collect_type, collect_type);
            obj.putOpt(EventField.str_frame_type, frame_type);
            obj.putOpt(EventField.str_native_page, native_page);
            obj.putOpt(EventField.str_event_type, event_type);
            obj.putOpt(EventField.str_view_path, view_path);
            obj.putOpt(EventField.str_tag, tag);
            obj.putOpt(EventField.str_message_id, message_id);
            obj.putOpt(EventField.str_spm_event, spm_event);
            obj.putOpt(EventField.str_spm_params, spm_params);
            obj.putOpt(EventField.str_ext, ext);
            if (isCache) {
                obj.put(EventField.str_is_cache, 1);
            }
        } catch (JSONException e) {
            return null;
        }
        return obj;
    }

    @Override
    public String toString() {
        return "AutoEventInfo{collect_type=" + collect_type + ", event_type=" + event_type
                + ", native_page=" + native_page + ", tag=" + tag + ", view_path=" + view_path
                + ", spm_event=" + spm_event + ", message_id=" + message_id + "}";
    }
}
