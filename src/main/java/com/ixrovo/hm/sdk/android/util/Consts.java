package com.ixrovo.hm.sdk.android.util;

/**
 * 参数定义类
 */
public class Consts {

    //请求超时时间
    public static final int HTTP_REQUEST_TIME_OUT = 20 * 1000;
}
