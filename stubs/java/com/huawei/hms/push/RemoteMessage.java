// Stand-in for Huawei's push kit (com.huawei.hms.push, not served by Maven Central): a message's
// data payload.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
