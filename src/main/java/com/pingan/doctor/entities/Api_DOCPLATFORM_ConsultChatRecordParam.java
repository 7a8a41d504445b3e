/*
 * Paging parameters for a consult's chat records: the page size, the order id, and the id of the
 * last message already loaded.
 */
package com.pingan.doctor.entities;

/**
 * 消息记录
 */
public class Api_DOCPLATFORM_ConsultChatRecordParam {

    public int pageSize;
    public long consultOrderId;
    public String lastMsgId;
}
