/*
 * Room entity for table msgImErrorMapping, one row per failed-send record. Each row holds a
 * message's msgId, previousMsgId, uuid and _imid under a generated _id. Room builds rows with the
 * no-arg constructor; the @Ignore one-arg constructor sets only msgId and leaves the other fields
 * at 0 or null.
 */
package com.ixrovo.consult.im.internal.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "msgImErrorMapping")
public class MessageSendFailMapping {

    @PrimaryKey(autoGenerate = true)
    public long _id;
    public long msgId;
    public long previousMsgId;
    public String uuid;
    public long _imid;


    public long getMsgId() {
        return this.msgId;
    }

    public long getPreviousMsgId() {
        return previousMsgId;
    }

    public String getUuid() {
        return uuid;
    }

    public Long get_id() {
        return this._id;
    }

    public long get_imid() {
        return this._imid;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setPreviousMsgId(long previousMsgId) {
        this.previousMsgId = previousMsgId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Unboxes the argument, so null throws NullPointerException; get_id boxes the primitive and
     * never returns null.
     */
    public void set_id(Long id) {
        this._id = id;
    }

    public void set_imid(long imid) {
        this._imid = imid;
    }

    public MessageSendFailMapping() {
    }

    @Ignore
    public MessageSendFailMapping(long msgId) {
        this.msgId = msgId;
    }
}
