/*
 * Paged holder for one schedule entry: start and end times, reminder flag and time, force-add
 * flag, bizType, scheduleDate, skuNum and serviceid; numbers default to 0 and flags to false.
 */
package com.ixrovo.hm.sdk.android.reqbeens;

public class ScheduleTaskBeen extends PageBeen {

    private static final long serialVersionUID = -3993935201955974586L;

    public long id;
    public String content;
    public long startTime;
    public long endTime;
    public boolean forceAddFlag;
    public boolean remindFlag;
    public long remindTime;
    public long consumerId;
    public String bizType;
    public long scheduleDate;
    public int skuNum;
    public long serviceid;
}
