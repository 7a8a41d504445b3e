/*
 * Room entity for table read_message_mapping, each row linking a fromId, a personId and a
 * messageId under a generated id. Room builds rows with the no-arg constructor and skips the
 * @Ignore one.
 */
package com.ixrovo.consult.im.internal.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "read_message_mapping")
public class DoctorReadMessage {

    @PrimaryKey(autoGenerate = true)
    public long id;
    public long fromId;
    public long personId;
    public long messageId;

    public DoctorReadMessage() {

    }

    @Ignore
    public DoctorReadMessage(long fromId, long personId, long messageId) {
        this.fromId = fromId;
        this.personId = personId;
        this.messageId = messageId;
    }

}
