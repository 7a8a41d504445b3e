package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's group item (the SDK is not available here). */
public class JCGroupItem {
    public String groupId;
    public String name;
    public int changeState;

    public JCGroupItem(String groupId, String name, int changeState) {
        this.groupId = groupId;
        this.name = name;
        this.changeState = changeState;
    }
}
