package com.zenrimex.cloud;

/**
 * Stand-in for the RTC SDK's file transfer item (the SDK is not available here). state: 0 none,
 * 1 transferring, 2 done, 3 failed, 4 cancelled; direction: 0 upload, 1 download.
 */
public class JCStorageItem {
    public String fileId;
    public int direction;
    public String uri;
    public String path;
    public int state;
    public int progress;
    int sessId;
    int cookie;
}
