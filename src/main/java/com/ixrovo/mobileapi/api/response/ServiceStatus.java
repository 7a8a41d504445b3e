/*
 * Per-service status entry; the JSON key "msg" fills message.
 */
package com.ixrovo.mobileapi.api.response;

import com.google.gson.annotations.SerializedName;

public class ServiceStatus {
    public int code;
    @SerializedName("msg")
    public String message;
    public long length;

    public ServiceStatus() {
    }
}
