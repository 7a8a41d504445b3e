/*
 * Single long wrapper that gives a bare long response an object to deserialize into.
 */
package com.ixrovo.videosdk.entities;

/**
 * 网络请求返回long类型时供反正序列化的工具类
 */
public class Api_LongResp {
    public long value;
}
