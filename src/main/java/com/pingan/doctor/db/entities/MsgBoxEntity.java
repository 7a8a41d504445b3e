/*
 * ORMLite row in the msg_box table for one message-box item, identified inside the table by a
 * generated id.
 */
package com.pingan.doctor.db.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "msg_box")
public class MsgBoxEntity implements Serializable {

    @DatabaseField(generatedId = true)
    public long id;
    /**
     * Unique column: SQLite rejects a second insert with the same mid.
     */
    @DatabaseField(unique = true)
    public long mid;
    @DatabaseField
    public long gmtCreated;
    @DatabaseField
    public int msgBoxCode;
    @DatabaseField
    public String tit;
    @DatabaseField
    public boolean isRead;
    @DatabaseField
    public String dat;
    @DatabaseField
    public String extra;
    @DatabaseField
    public int badge;
    @DatabaseField
    public long action;
}
