/*
 * Plain holder for a vote outcome: success flag, target, count and status.
 */
package com.ixrovo.videosdk.entities;

public class VoteResult {
    public boolean isSuccess;
    public long targetId;
    public int voteNumber;
    public int voteStatus;
}
