/*
 * Top-level status of a reply. A code of 0 is read as success by APICodeHandler, and the JSON key
 * "stateList" fills serviceStatusList.
 */
package com.ixrovo.mobileapi.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiStatus {
    public int code;
    public long systime;
    public String cid;
    public String sm;
    public String sig;
    @SerializedName("stateList")
    public List<ServiceStatus> serviceStatusList;

    public ApiStatus() {
    }
}
