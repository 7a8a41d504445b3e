/*
 * Extends Api_WEBCAST_ExplainGoodVO with a subtitle and a serial number and adds no behavior.
 */
package com.ixrovo.videosdk.entities;

public class ExplainItem extends Api_WEBCAST_ExplainGoodVO {
    public String subTitle;
    public long serialNum;
}
