/*
 * Result of a subscribe action: a success flag, the new status string, the subscriber count and
 * the target id.
 */
package com.ixrovo.videosdk.entities;

public class Api_HEADLINE_ActionResult {
    public boolean isSuccess;
    public String currentSubscribeStatus;
    public long subscribeNumber;
    public long targetId;
}
