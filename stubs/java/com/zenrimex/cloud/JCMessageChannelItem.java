package com.zenrimex.cloud;

import java.util.Map;

/**
 * Stand-in for the RTC SDK's message item (the SDK is not available here). state: 1 sending,
 * 2 sent, 3 failed; direction: 0 sent, 1 received; type: 0 one-to-one, 1 group.
 */
public class JCMessageChannelItem {
    public String messageId;
    public String messageType;
    public String text;
    public Map<String, String> extraParams;
    public String userId;
    public String groupId;
    public String displayName;
    public String fileUri;
    public String thumbPath;
    public int fileSize;
    public int duration;
    public long time;
    public long sentTime;
    public int direction;
    public int type;
    public int state;
    int cookie;
}
