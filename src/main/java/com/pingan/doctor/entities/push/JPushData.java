/*
 * Push message fields, an extra payload object, and two long time values.
 */
package com.pingan.doctor.entities.push;

public class JPushData {

    public String action;
    public String mid;
    public String tit;
    public String dat;
    public String badge;
    public JPushExtraData extra;
    public long gmtCreated;
    public long receiveTime;
}
