/*
 * Holds one manual event: time, event id, page id, param map and spm event, built through
 * constructors or the nested Builder. An event counts as valid when it has an event id or an spm
 * event. toJsonObject writes the same numeric keys that ManualEventHelper uses.
 */
package com.ixrovo.eventanalysis.manualevent;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualEventInfo {

  /**
   * Shared by every instance to make spm suffixes.
   */
  static Random random = new Random();

  protected long eventTime;
  protected String eventID;
  protected HashMap<String, Object> eventMap;
  protected String pageID;

  private String spmEvent;


  public long getEventTime() {
    return eventTime;
  }

  public String getEventID() {
    return eventID;
  }

  public HashMap<String, Object> getEventMap() {
    return eventMap;
  }

  public String getPageID() {
    return pageID;
  }

  public String getSpmEvent() {
    return spmEvent;
  }

  /**
   * Used only by Builder; eventTime starts at the current time and can be overwritten.
   */
  private ManualEventInfo() {
    eventTime = System.currentTimeMillis();
    eventID = null;
    eventMap = null;
    pageID = null;
  }


  public ManualEventInfo(long eventTime,String eventID, String pageID, HashMap<String, Object> eventMap) {
    this.eventTime = eventTime;
    this.eventID = eventID;
    this.eventMap = eventMap;
    this.pageID = pageID;
  }

  /**
   * 构造函数
   * @param eventID 事件Id
   */
  public ManualEventInfo(String eventID) {
    this(System.currentTimeMillis(), eventID, null, null);
  }

  /**
   * 构造函数
   * @param eventID 事件Id
   * @param pageID pageName;
   */
  public ManualEventInfo(String eventID, String pageID) {
    this(System.currentTimeMillis(), eventID, pageID, null);
  }

  /**
   * 构造函数
   * @param eventTime 事件时间
   * @param eventID 事件Id
   */
  public ManualEventInfo(long eventTime,String eventID) {
    this(eventTime, eventID, null, null);
  }

  /**
   * 构造函数
   * @param eventID 事件Id
   * @param eventMap 事件参数
   */
  public ManualEventInfo(String eventID, HashMap<String, Object> eventMap) {
    this(System.currentTimeMillis(), eventID, null, eventMap);
  }

  /**
   * Returns the current millisecond time followed by 7 characters from the 62-character alphabet;
   * at time 123 it could return "123aB3xY9q".
   */
  private String genRandom() {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < 7; i++) {
      builder.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(62)));
    }
    long now = System.currentTimeMillis();
    return String.format("%d%s", now, builder.toString());
  }

  public boolean isValid() {
    return !TextUtils.isEmpty(eventID) || !TextUtils.isEmpty(spmEvent);
  }

  public void setSpmEvent(String spmEvent) {
    // The suffix is always appended, so "home.banner" becomes something like
    // "home.banner.123aB3xY9q"; a null argument gives "null." plus the suffix. Either way, the
    // event becomes valid.
    this.spmEvent = String.format("%s.%s", spmEvent, genRandom());
  }

  /**
   * Null fields are left out, because put with null removes the key; "30" is present only when
   * eventMap is non-null. On a JSONException the method returns null.
   */
  public JSONObject toJsonObject() {
    JSONObject data = new JSONObject();
    try {
      data.put("1", eventTime);
      data.put("29", eventID);
      data.put("32", pageID);
      data.put("30", ManualEventHelper.mapToJsonObject(eventMap));
    } catch (JSONException e) {
      data = null;
    }
    return data;
  }

  /**
   * Mutates one instance, and build returns that same object on every call, so later builder calls
   * also change objects already built.
   */
  public static class Builder {
    private ManualEventInfo eventInfo;

    public Builder() {
      eventInfo = new ManualEventInfo();
    }

    public ManualEventInfo build() {
      return eventInfo;
    }

    public Builder eventID(String eventID) {
      eventInfo.eventID = eventID;
      return this;
    }

    public Builder eventTime(long eventTime) {
      eventInfo.eventTime = eventTime;
      return this;
    }

    /**
     * The map is created on first use; a repeated key overwrites its earlier value.
     */
    public Builder eventParam(String key, Object value) {
      if (eventInfo.eventMap == null) {
        eventInfo.eventMap = new HashMap<>();
      }
      eventInfo.eventMap.put(key, value);
      return this;
    }

    public Builder eventParams(HashMap<String, Object> map) {
      if (eventInfo.eventMap == null) {
        eventInfo.eventMap = new HashMap<>();
      }
      // HashMap.putAll throws NullPointerException for a null map, so map must be non-null.
      eventInfo.eventMap.putAll(map);
      return this;
    }

    public Builder pageID(String pageID) {
      eventInfo.pageID = pageID;
      return this;
    }

    public Builder spmInfo(String spmInfo) {
      // Goes through setSpmEvent, so the stored value gets the random suffix.
      eventInfo.setSpmEvent(spmInfo);
      return this;
    }
  }
}
