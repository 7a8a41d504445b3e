package com.pingan.doctor.entities.push;

import com.alibaba.fastjson.JSON;
import com.pingan.papd.entity.DataFromPush;

/**
 * Extra push data. uid and id are primitive longs, so an absent value reads as 0 rather than null.
 */
public class JPushExtraData {

    /**
     * 消息盒子type
     */
    public String DC_PUSH_MESSAGE_TYPE;
    public String linkUrl;
    /**
     * 医生ID
     */
    public long uid;
    public String operationContent;
    public String msgBoxCode;
    /**
     * 问诊订单ID
     */
    public long id;
    /**
     * 消息盒子type
     */
    public String action;
    /**
     * 消息类型
     */
    public String data;

    /** The push content carried in data, as JSON. */
    public DataFromPush getDataFromPush() {
        return JSON.parseObject(data, DataFromPush.class);
    }
}
