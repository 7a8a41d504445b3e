/*
 * Generic reply envelope that Gson fills: the JSON key "stat" becomes status, and content holds
 * the typed payload.
 */
package com.ixrovo.mobileapi.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("stat")
    public ApiStatus status;
    public T content;

    public ApiResponse() {
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "status='" + status + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
