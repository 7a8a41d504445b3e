/*
 * ORMLite-stored quick reply text belonging to a user id and domain, with creation and update
 * times and a position index.
 */
package com.pingan.doctor.db.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class ShortcutReplyEntity implements Serializable {
    private static final long serialVersionUID = 3194860598073292770L;

    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(generatedId = true)
    public long id;
    @DatabaseField
    public long uid;
    @DatabaseField
    public long create_time;
    @DatabaseField
    public long update_time;
    @DatabaseField
    public String msg_content;
    @DatabaseField
    public String data;
    @DatabaseField
    public String udomain;
    /**
     * Position index of the reply, kept as its own column.
     */
    @DatabaseField
    public int msg_index;



    @Override
    public String toString() {
        // Prints only id, the times and the content, leaving out uid, data, udomain and msg_index.
        return "MessageList [id=" + id + ", message_type=" +
                ", update_time="
                + update_time + ", msg_content=" + msg_content
                + ", create_time=" + create_time + "]";
    }

}
