/*
 * A plain mutable holder that pairs a user id with a date string and a promote flag, with no logic
 * or validation.
 */
package com.ixrovo.videocore.entity;

public class FloatViewRecord {
    public long userId;
    public String date;
    public boolean hasPromote;
}
