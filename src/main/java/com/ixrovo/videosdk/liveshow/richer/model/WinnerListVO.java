/*
 * Winner summary: prize and winner count.
 */
package com.ixrovo.videosdk.liveshow.richer.model;

public class WinnerListVO {
    public long prize;
    public long wNum;
}
