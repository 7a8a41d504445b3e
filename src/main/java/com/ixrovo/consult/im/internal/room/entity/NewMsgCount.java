/*
 * Room entity for table newMsgCount holding an unread count newCnt per fromId and type, where type
 * is TYPE_IM (1) or TYPE_DD (2). The constants are static, so Room stores no column for them.
 */
package com.ixrovo.consult.im.internal.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "newMsgCount")
public class NewMsgCount implements Serializable {
    private static final long serialVersionUID = -3025889394493296526L;
    @PrimaryKey(autoGenerate = true)
    public Long _id;
    public long fromId;
    public int newCnt;
    @Ignore
    public static final int TYPE_IM = 1;// IM新消息
    @Ignore
    public static final int TYPE_DD = 2;
    public int type;
}
