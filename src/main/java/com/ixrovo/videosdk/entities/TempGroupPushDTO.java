/*
 * Plain holder for an issue id, a reward type and id, and an action type.
 */
package com.ixrovo.videosdk.entities;

public class TempGroupPushDTO {
    private static final long serialVersionUID = -1L;

    public long issueId;
    public int rewardType;
    public String rewardId;
    public int actionType;
}
