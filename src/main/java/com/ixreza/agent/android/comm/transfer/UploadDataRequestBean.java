/*
 * Wraps a list of UploadDataBean entries under "d" along with a boolean flag under "iat". The list
 * is null until assigned, and toString prints each entry through its own toString.
 */
package com.ixreza.agent.android.comm.transfer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadDataRequestBean {
    @SerializedName("d")
    public List<UploadDataBean> mUploadDatas;
    @SerializedName("iat")
    public boolean mHasActionResult;

    @Override
    public String toString() {
        return "UploadDataRequestBean [UploadDatas=" + mUploadDatas + ", HasActionResult=" + mHasActionResult + "]";
    }
}
