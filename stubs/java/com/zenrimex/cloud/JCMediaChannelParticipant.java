package com.zenrimex.cloud;

/**
 * Stand-in for the RTC SDK's conference participant (the SDK is not available here). role is a
 * bit set (0x40 agent, 0x80 guest, as the call-center layer reads it).
 */
public class JCMediaChannelParticipant {
    private String userId;
    private String displayName;
    private int role;
    private boolean video;

    public static class ChangeParam {
        public boolean video;
        public boolean audio;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public boolean isVideo() { return video; }
}
