/*
 * Plain holder for a notification record. Every field is public and there is no logic, so it is
 * filled and read purely by field name.
 */
package com.pingan.doctor.entities;

public class Api_ARCHERY_NotificationProfile {
    public long mid;
    public String tit;
    public String content;
    public String dat;
    public int action;
    public String extParams;
    public int planes;
    public String imgUrl;
    public String ticker;
    public String channel;
    public int badge;
    public int notifType;
    public long gmtCreated;

    public String jumpUrl;
    public String sound;
    public String extra;
    public String style;
}
