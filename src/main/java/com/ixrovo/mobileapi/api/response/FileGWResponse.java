/*
 * One uploaded file's result, mapping the JSON keys "sourceName" and "remoteName" onto the local
 * and remote file names.
 */
package com.ixrovo.mobileapi.api.response;

import com.google.gson.annotations.SerializedName;

public class FileGWResponse {
    @SerializedName("sourceName")
    public String sourceFileName;
    @SerializedName("remoteName")
    public String remoteFileName;

    public FileGWResponse() {
    }
}
