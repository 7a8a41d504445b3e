/*
 * Holder of six public string fields, including lastMessageId and gmtCreate, each null until
 * assigned.
 */
package com.ixrovo.consult.im.internal.entity;

public class ReadAckPropertyExtInfo {
    public String gmtCreate;
    public String mentorId;
    public String userId;
    public String tenantId;
    public String personId;
    public String lastMessageId;
}
