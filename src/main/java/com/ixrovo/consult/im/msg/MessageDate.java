package com.ixrovo.consult.im.msg;

/**
 * The "data" part of a received message; offline messages (OfflineChatMessage) are copied into it
 * by field name.
 */
public class MessageDate {
    public long id;
    public long sortId;
    public long fromId;
    public long groupId;
    public long toId;
    public String content;
    public String attachContent;
    public long gmtCreate;
    public int subType;
    public int type;
    public String feature;
    public long flag;
    public long entranceDoctorId;
    //扩展字段，类型是 json (PajkMessage.PajkData.extJson)
    public String extJson;

    @Override
    public String toString() {
        return "MessageDate{" +
                "id=" + id +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", type=" + type +
                ", subType=" + subType +
                ", gmtCreate=" + gmtCreate +
                ", feature='" + feature + '\'' +
                ", content='" + content + '\'' +
                ", flag=" + flag +
                '}';
    }
}
