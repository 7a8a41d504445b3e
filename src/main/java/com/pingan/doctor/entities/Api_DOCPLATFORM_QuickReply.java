/*
 * Quick reply entry holding a business type, content, doctor id and its own id.
 */
package com.pingan.doctor.entities;

/**
 * 常用语列表-查询
 */
public class Api_DOCPLATFORM_QuickReply {


    public int bizType;
    public String content;
    public long doctorId;
    public long id;
}
