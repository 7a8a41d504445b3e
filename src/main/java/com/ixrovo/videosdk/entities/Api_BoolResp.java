/*
 * Single boolean wrapper that gives a bare boolean response an object to deserialize into.
 */
package com.ixrovo.videosdk.entities;

/**
 * 网络请求返回Boolean类型时供反正序列化的工具类
 */
public class Api_BoolResp {

    public boolean value;
}
