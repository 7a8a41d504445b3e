/*
 * Top-level response wrapper. Gson fills the identifier string and the nested config and upload
 * responses, each left null when its key is absent.
 */
package com.ixreza.agent.android.comm.transfer;

import com.google.gson.annotations.SerializedName;

public class SDKResponseBean {

    @SerializedName("di")
    public String mWiseId;
    @SerializedName("cr")
    public ConfigResponseBean mConfigResponse;
    @SerializedName("ur")
    public UploadDataResponseBean mUploadDataResponse;

    @Override
    public String toString() {
        return "SDKResponseBean [mWiseId=" + mWiseId + ", ConfigResponse=" + mConfigResponse + ", UploadDataResponse=" + mUploadDataResponse + "]";
    }
}
