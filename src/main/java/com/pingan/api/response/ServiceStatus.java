/*
 * One per-service state entry: a code and a message read from the key msg.
 */
package com.pingan.api.response;

import com.google.gson.annotations.SerializedName;

public class ServiceStatus {

    public int code;

    @SerializedName("msg")
    public String message;

}
