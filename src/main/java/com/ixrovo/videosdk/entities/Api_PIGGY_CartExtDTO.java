package com.ixrovo.videosdk.entities;

/**
 * 加购拓展字段
 */
public class Api_PIGGY_CartExtDTO {
    /**
     * extProp holds JSON as a string and must be parsed separately before use.
     */
    public String extProp;		//拓展字段 json字符串，便于以后新增
}
