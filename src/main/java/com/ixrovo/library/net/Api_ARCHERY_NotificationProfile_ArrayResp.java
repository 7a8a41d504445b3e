package com.ixrovo.library.net;

import java.util.List;

/**
 * Wraps the notification profile list under value; it is null when absent.
 */
public class Api_ARCHERY_NotificationProfile_ArrayResp {
    public List<Api_ARCHERY_NotificationProfile> value;
}
