/*
 * Generic envelope for a server reply, pairing a status read from the JSON key stat with a typed
 * payload.
 */
package com.pingan.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("stat")
    public ApiStatus status;

    public T content;

    @Override
    public String toString() {
        return "ApiResponse{" + "status='" + status + '\'' + ", content='" + content + '\'' + '}';
    }

}
