package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's group member (the SDK is not available here). */
public class JCGroupMember {
    public String groupId;
    public String userId;
    public String uid;
    public String displayName;
    public int memberType;
    public int changeState;

    public JCGroupMember(String groupId, String userId, String displayName, int memberType, int changeState) {
        this.groupId = groupId;
        this.userId = userId;
        this.displayName = displayName;
        this.memberType = memberType;
        this.changeState = changeState;
    }
}
