/*
 * Plain holder for the wxParam and QrCode strings; it has no logic.
 */
package com.ixrovo.videosdk.entities;

public class QrCodeVO  {
    /**
     * 微信参数
     */
    public String wxParam;
    /**
     * 二维码
     */
    public String QrCode;
}
