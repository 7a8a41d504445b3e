/*
 * Reply status made of an overall code plus per-service states read from the key stateList.
 */
package com.pingan.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiStatus {
    public int code;

    @SerializedName("stateList")
    public List<ServiceStatus> serviceStatusList;

}
