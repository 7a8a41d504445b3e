/*
 * Serializable share option: a shareType code, as listed on that field, and an icon URL.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

public class BaseShareItem implements Serializable {

    private static final long serialVersionUID = -582615669306837584L;
    public int shareType;       //1-微信 2-微信朋友圈 3-QQ 4-微博 5-下载海报&&生成二维码
    public String iconUrl;
}
