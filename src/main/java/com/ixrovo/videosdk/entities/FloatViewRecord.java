/*
 * Plain record of a user id, a date kept as text, and a promotion flag.
 */
package com.ixrovo.videosdk.entities;

/**
 * 浮标记录
 */
public class FloatViewRecord {
    public long userId;
    public String date;
    public boolean hasPromote; //是否被云推广管理过
}
