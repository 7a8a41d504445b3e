/*
 * Holds the extend block of CallData; every field is a string, pushStreamEnable included, and only
 * bizType may be null or left out.
 */
package com.ixrovo.zenrimex.model

import com.google.gson.annotations.SerializedName

class ExtendData(@SerializedName("appId") var appId: String,
                 @SerializedName("bizId") var bizId: String,
                 @SerializedName("url") var url: String,
                 @SerializedName("pushStreamEnable") var pushStreamEnable: String,
                 @SerializedName("bizType") var bizType: String? = null)
