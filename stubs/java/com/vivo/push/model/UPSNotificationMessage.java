// Stand-in for vivo's push SDK (com.vivo.push, not served by Maven Central): a notification.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private String title;
    private String content;
    private final Map<String, String> params = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
