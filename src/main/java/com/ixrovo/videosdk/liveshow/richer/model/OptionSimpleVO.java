/*
 * Answer option: its text and how many chose it.
 */
package com.ixrovo.videosdk.liveshow.richer.model;

public class OptionSimpleVO {
    public String optionDescribe;
    public long chooseNum;
}
