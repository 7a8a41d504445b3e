/*
 * Holds the server's fields for one chat message. convert copies every field one to one into a new
 * OfflineChatMessage, which can then be ordered by id and serialized.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;

/**
 * One chat message as the server's message list returns it.
 */
public class ChatMsgDO implements Serializable {
    public long id;
    public long fromId;
    public long toId;
    public int type;
    public int subType;
    public String content;
    public String attachContent;
    public String feature;
    public long gmtCreate;
    public long flag;
    public long entranceDoctorId;

    /**
     * Each call builds a new object; the string fields are assigned as references, not copied.
     */
    public OfflineChatMessage convert() {
        OfflineChatMessage out = new OfflineChatMessage();
        out.id = id;
        out.fromId = fromId;
        out.toId = toId;
        out.type = type;
        out.subType = subType;
        out.content = content;
        out.attachContent = attachContent;
        out.feature = feature;
        out.gmtCreate = gmtCreate;
        out.flag = flag;
        out.entranceDoctorId = entranceDoctorId;
        return out;
    }
}
