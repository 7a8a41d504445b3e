/*
 * Gson-mapped share payload; each field maps to the JSON key named in its SerializedName, which
 * here matches the field name.
 */
package com.pingan.doctor.ui.im;

import com.google.gson.annotations.SerializedName;

public class ShareItem {
    @SerializedName("contentType")
    public int contentType;
    @SerializedName("content")
    public String content;
    @SerializedName("pageUrl")
    public String pageUrl;
    @SerializedName("shareType")
    public int shareType;
    @SerializedName("title")
    public String title;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("iconUrl")
    public String iconUrl;
}
