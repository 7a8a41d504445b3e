/*
 * Builds manual events as JSONObjects and hands them to the uploaders. Key "29" carries the event
 * id, "30" the params, "32" the page id, "34" the spm event and "1" the time. Single events are
 * wrapped in an AutoEventInfo marked "manual"/"Android" and sent through
 * AutoEventUploader.postManual on the caller's thread. Batch methods copy the list and do their
 * conversion on EventThreadPool. Exposure batches become ExposureEventInfo objects and go to
 * ExposureEventUploader instead.
 */
package com.ixrovo.eventanalysis.manualevent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.eventanalysis.autoevent.AutoEventInfo;
import com.ixrovo.eventanalysis.autoevent.core.AutoEventUploader;
import com.ixrovo.eventanalysis.common.EventThreadPool;
import com.ixrovo.eventanalysis.debug.Logger;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动上报事件的帮助类
 *
 */
@Instrumented
public class ManualEventHelper {

  private static final String TAG = "ManualEventHelper";

  /**
   * Fixed event ids written under "29" by onResume, onPause and onProcessLaunch.
   */
  private static final String DEFAULT_FOREGROUND = "foreground";

  private static final String DEFAULT_BACKGROUD = "background";

  private static final String DEFAULT_LAUNCH = "launch";

  private static final String DEFAULT_TERMINATE = "terminate";

  private ManualEventHelper() {
  }


  /**
   * When paramJson is true, eventParams must parse as a JSON object; a parse failure makes the
   * method return null and the event is dropped. Null values are not stored, because org.json's
   * put with a null value removes the key.
   */
  private static JSONObject getEventJson(String eventID, String eventParams,
      String pageID, String spmEvent, boolean paramJson) {
    JSONObject data = new JSONObject();
    try {
      data.put("29", eventID);
      if (paramJson) {
        data.put("30", new JSONObject(eventParams));
      } else {
        data.put("30", eventParams);
      }
      data.put("32", pageID);

      data.put("34", spmEvent);
    } catch (JSONException e) {
      data = null;
    }
    return data;
  }

  /**
   * Builds the JSON and delegates to the JSONObject overload, which adds the timestamp and posts.
   */
  private static void onManualEvent(Context context, String eventID, String eventParams, String pageID,
      String spmEvent, boolean paramJson) {
    JSONObject data = getEventJson(eventID, eventParams, pageID, spmEvent, paramJson);
    if (data == null) {
      return;
    }
    ManualEventHelper.onManualEvent(context, data);
  }

  /**
   * Params are stored under "30" as a raw string, not parsed.
   */
  @Deprecated
  public static void onEvent(Context context, String eventID, String eventParams) {
    onManualEvent(context, eventID, eventParams, null, null, false);
  }

  public static void onEvent(Context context, String eventID) {
    onManualEvent(context, eventID, null, null, null, false);
  }

  /**
   * HashMap通过json参数
   * @param eventID 事件标识
   * @param eventParams 事件参数
   */
  public static void onEventMap(Context context, String eventID, Map<String, Object> eventParams) {
    // A null map gives null, so the event is sent without params; an empty map gives "{}", which
    // is sent as an empty JSON object.
    String eventParamsStr = mapToJson(eventParams);
    if (!TextUtils.isEmpty(eventParamsStr)) {
      onManualEvent(context, eventID, eventParamsStr, null, null, true);
    } else {
      onManualEvent(context, eventID, null, null, null, false);
    }
  }

  /**
   * Entries whose value JSONObject.put rejects (such as NaN or infinite numbers) are skipped
   * silently.
   */
  public static String mapToJson(Map<String, Object> params) {
    if (params == null) {
      return null;
    }

    JSONObject object = new JSONObject();
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      try {
        object.put(entry.getKey(), entry.getValue());
      } catch (JSONException e) {
      }
    }
    return JSONObjectInstrumentation.toString(object);
  }

  /**
   * 批量上报手动事件数据
   * @param eventInfoList 手动事件信息列表
   */
  public static void onBatchEvent(final Context context, final List<ManualEventInfo> eventInfoList) {
    // Invalid input returns quietly without logging.
    if (context == null || eventInfoList == null || eventInfoList.isEmpty()) {
      return;
    }

    // Shallow copy: the caller may change the list after this returns, but changes to the
    // ManualEventInfo objects themselves are still seen by the background task.
    final List<ManualEventInfo> eventInfos = new ArrayList<>(eventInfoList);
    EventThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        try {
          List<AutoEventInfo> autoEventInfos = new ArrayList<>();
          for (ManualEventInfo manualEventInfo : eventInfos) {
            if (!manualEventInfo.isValid() ) {
              continue;
            }
            JSONObject data = manualEventInfo.toJsonObject();
            if (data == null) {
              continue;
            }

            AutoEventInfo eventInfo = new AutoEventInfo();
            eventInfo.collect_type = "manual";
            eventInfo.frame_type = "Android";
            eventInfo.event_time = manualEventInfo.getEventTime();
            // ext is set only when an event id exists; spm-only events carry only spm_event and
            // spm_params.
            if (!TextUtils.isEmpty(manualEventInfo.getEventID())) {
              eventInfo.ext = data;
            }
            eventInfo.spm_event = manualEventInfo.getSpmEvent();
            try {
              // "30" is absent when the event had no param map, because put with null removes the
              // key.
              if (data.has("30")) {
                eventInfo.spm_params = data.getJSONObject("30");
              }
            } catch (JSONException e) {

            }

            autoEventInfos.add(eventInfo);
          }

          // If every event was invalid or failed conversion, nothing is posted.
          if (!autoEventInfos.isEmpty()) {
            AutoEventUploader.postManual(context, autoEventInfos);
          }
        } catch (Exception e) {
          Logger.w(TAG, "Fail to upload batch data.");
        }
      }
    });
  }

  /**
   * 批量上报手动曝光数据
   * @param eventInfoList 手动事件信息列表
   */
  public static void onExposureBatchEvent(final Context context, final List<ManualEventInfo> eventInfoList) {
    if (context == null || eventInfoList == null || eventInfoList.isEmpty()) {
      return;
    }
    final List<ManualEventInfo> eventInfos = new ArrayList<>(eventInfoList);
    EventThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        try {
          List<ExposureEventInfo> exposureEventInfos = new ArrayList<>();
          for (ManualEventInfo manualEventInfo : eventInfos) {
            if (!manualEventInfo.isValid()) {
              continue;
            }

            ExposureEventInfo eventInfo = new ExposureEventInfo();
            eventInfo.log_time = manualEventInfo.getEventTime();
            eventInfo.event = manualEventInfo.getEventID();
            eventInfo.page_id = manualEventInfo.getPageID();
            // A null param map leaves event_desc null.
            eventInfo.event_desc = mapToJsonObject(manualEventInfo.getEventMap());
            eventInfo.spm_event = manualEventInfo.getSpmEvent();
            exposureEventInfos.add(eventInfo);
          }
          // Called even when every event was skipped; post logs and returns on an empty list.
          ExposureEventUploader.post(context, exposureEventInfos);
        } catch (Exception e) {
          Logger.w(TAG, "Fail to upload exposure data.");
        }
      }
    });
  }


  /**
   * Same conversion as mapToJson but returns the object; a null map gives null.
   */
  public static JSONObject mapToJsonObject(Map<String, Object> dataMap) {
    if (dataMap == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    Iterator<Map.Entry<String, Object>> iter = dataMap.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<String, Object> entry = iter.next();
      try {
        jsonObject.put(entry.getKey(), entry.getValue());
      } catch (JSONException e) {
      }
    }
    return jsonObject;
  }

  /**
   * 事件生命周期onresume;
   */
  @Deprecated
  public static void onResume(Activity context) {
    if (context == null) {
      return;
    }
    // Uses the activity's local class name as the page id.
    ManualEventHelper.onResume(context, context.getLocalClassName());
  }

  /**
   * 事件生命周期onpause;
   */
  @Deprecated
  public static void onPause(Activity context) {
    if (context == null) {
      return;
    }
    ManualEventHelper.onPause(context, context.getLocalClassName());
  }

  /**
   * 事件生命周期onresume;
   */
  public static void onResume(Activity context, String pageID) {
    // Sends a "foreground" event; "32" is set only for a non-empty pageID. A null activity is
    // dropped later by onManualEvent.
    JSONObject data = new JSONObject();
    try {
      data.put("29", DEFAULT_FOREGROUND);
      if (!TextUtils.isEmpty(pageID)) {
        data.put("32", pageID);
      }
      ManualEventHelper.onManualEvent(context, data);
    } catch (JSONException e) {
    }
  }

  /**
   * 事件生命周期onpause;
   */
  public static void onPause(Activity context, String pageID) {
    // Same as onResume but with the "background" id.
    JSONObject data = new JSONObject();
    try {
      data.put("29", DEFAULT_BACKGROUD);
      if (!TextUtils.isEmpty(pageID)) {
        data.put("32", pageID);
      }
      ManualEventHelper.onManualEvent(context, data);
    } catch (JSONException e) {
    }
  }

  /**
   * 手动方式上报进程启动事件;
   */
  public static void onProcessLaunch(Context context) {
    JSONObject data = new JSONObject();
    try {
      data.put("29", DEFAULT_LAUNCH);
      ManualEventHelper.onManualEvent(context, data);
    } catch (JSONException e) {
    }
  }

  /**
   * Null context or data is dropped silently. Writes the current time under "1", replacing any
   * earlier value, and uses the same value for event_time, so the two always match.
   */
  public static void onManualEvent(Context context, JSONObject data) {
    if (context == null) {
      return;
    }
    if (data == null) {
      return;
    }

    long currentTime = System.currentTimeMillis();
    try {
      data.put("1", currentTime);
    } catch (JSONException e) {

    }
    AutoEventInfo eventInfo = new AutoEventInfo();
    eventInfo.event_time = currentTime;
    eventInfo.collect_type = "manual";
    eventInfo.frame_type = "Android";
    eventInfo.ext = data;

    AutoEventUploader.postManual(context, Collections.singletonList(eventInfo));
  }

  /**
   * Unlike the JSONObject overload, this keeps the event's own time rather than stamping the
   * current time, and posts through the single-event postManual overload.
   */
  public static void onManualEvent(Context context, ManualEventInfo manualEventInfo) {
    if (context == null || manualEventInfo == null || !manualEventInfo.isValid()) {
      return;
    }
    JSONObject data = manualEventInfo.toJsonObject();
    if (data == null) {
      return;
    }

    AutoEventInfo eventInfo = new AutoEventInfo();
    eventInfo.event_time = manualEventInfo.getEventTime();
    eventInfo.collect_type = "manual";
    eventInfo.frame_type = "Android";
    if (!TextUtils.isEmpty(manualEventInfo.getEventID())) {
      eventInfo.ext = data;
    }
    eventInfo.spm_event = manualEventInfo.getSpmEvent();
    try {
      if (data.has("30")) {
        eventInfo.spm_params = data.getJSONObject("30");
      }
    } catch (JSONException e) {

    }

    AutoEventUploader.postManual(context, eventInfo);
  }
}
