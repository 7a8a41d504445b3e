/*
 * Plain record for one exposure event, turned into a JSONObject for upload; ExposureEventUploader
 * drops any event whose conversion returns null.
 */
package com.ixrovo.eventanalysis.manualevent;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposureEventInfo {

  public long log_time;
  public String page_id;
  public String event;
  public JSONObject event_desc;
  public String spm_event;

  public JSONObject getJsonObject() {
    try {
      JSONObject result = new JSONObject();
      result.put("log_time", log_time);
      result.put("page_id", page_id);
      result.put("event", event);
      result.put("event_desc", event_desc);
      result.put("spm_event", spm_event);
      // "spm_cnt" receives the same event_desc object as "event_desc".
      result.put("spm_cnt", event_desc);
      return result;
    } catch (JSONException e) {
      // On JSONException the caller gets null instead of a partial object.
      return null;
    }
  }
}
