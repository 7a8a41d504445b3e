/*
 * Summary of a consult's last chat message: badge and unread counts, content and its type codes,
 * sender and receiver ids, sender name and avatar. gmtCreate is a String here.
 */
package com.pingan.doctor.entities;

public class Api_DOCPLATFORM_ConsultLastChatMsgDTO {
    public long badgeCount;
    public String content;
    public int contentType;
    public String feature;
    public long fromId;
    public long unReadCount;
    public int subType;
    public String avatar;
    public String msgId;
    public long patientId;
    public String gmtCreate;
    public long toId;
    public int type;
    public String sendName;
}
