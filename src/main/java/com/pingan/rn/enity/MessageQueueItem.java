package com.pingan.rn.enity;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 消息盒子实体类
 */

@Entity(tableName = "messagequeueitem")
public class MessageQueueItem implements Serializable {
    /**
     * Fixes the Java serialization version so it does not depend on the default computed from the
     * class shape.
     */
    private static final long serialVersionUID = 3343967705666230847L;
    /**
     * With autoGenerate on an int key, Room treats 0 as unset on insert and assigns a new id. A
     * new item should therefore be inserted with id left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id ;
    @ColumnInfo(name = "message_type")
    public int message_type;
    @ColumnInfo(name = "msg_box_level")
    public int msg_box_level;
    @ColumnInfo(name = "msg_box_level_type")
    public int msg_box_level_type;
    @ColumnInfo(name = "message_id")
    public long message_id;
    @ColumnInfo(name = "small_tfs_key")
    public String small_tfs_key;
    @ColumnInfo(name = "content")
    public String content;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "photo_url")
    public String photoUrl;
    @ColumnInfo(name = "count")
    public int count;
    @ColumnInfo(name = "is_top")
    public int is_top;
    @ColumnInfo(name = "is_delete")
    public int is_delete;
    @ColumnInfo(name = "is_close_new_msg")
    public int is_close_new_msg;
    @ColumnInfo(name = "top_time")
    public long top_time;
    @ColumnInfo(name = "del_time")
    public long del_time;
    @ColumnInfo(name = "sort_time")
    public long sort_time;

    @ColumnInfo(name = "extends_extras")
    public String extendExtras;

    @ColumnInfo(name = "extends_extras1")
    public String extendExtras1;

    @ColumnInfo(name = "extends_extras2")
    public String extendExtras2;

    /**
     * Ignored by Room: a value set through setLeaveMessage is lost when the row is read again.
     */
    @Ignore
    private boolean isLeaveMessage = false;

    /**
     * Also ignored by Room, so it is false on every freshly loaded row until code sets it.
     */
    @Ignore
    public boolean isShowCharged = false;// 展示扣费

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public long getDel_time() {
        return del_time;
    }

    public String getExtendExtras() {
        return extendExtras;
    }

    public String getExtendExtras1() {
        return extendExtras1;
    }

    public String getExtendExtras2() {
        return extendExtras2;
    }

    public int getId() {
        return id;
    }

    public int getIs_close_new_msg() {
        return is_close_new_msg;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getIs_top() {
        return is_top;
    }

    public long getMessage_id() {
        return message_id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public int getMsg_box_level() {
        return msg_box_level;
    }

    public int getMsg_box_level_type() {
        return msg_box_level_type;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSmall_tfs_key() {
        return small_tfs_key;
    }

    public long getSort_time() {
        return sort_time;
    }

    public String getTitle() {
        return title;
    }

    public long getTop_time() {
        return top_time;
    }

    /**
     * Returns the url of a MessagePushLink embedded in content, or null. That url is taken from
     * the url key, or from actionurl when url is absent.
     */
    public String getUrl() {
        // A null content returns early, so the isEmpty check below only has the empty string left
        // to reject.
        if(this.content == null) {
            return null;
        }
        if(!TextUtils.isEmpty(this.content)){
            //content包含json的字符串
            String[] result = this.content.split("\\{");
            // Fewer than two pieces means content holds no usable {. split also drops trailing
            // empty pieces, so 'abc{' yields length 1, while '{x}' yields an empty first piece
            // followed by 'x}'.
            if(result.length > 1){
                try {
                    MessagePushLink link = MessagePushLink.deserialize("{"+result[1]);
                    return link!=null?link.url:null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Parses content the same way as getUrl, with the same null cases, but returns the link's
     * content text instead of its url.
     */
    public String getUrlString() {
        if(this.content == null) {
            return null;
        }
        if(!TextUtils.isEmpty(this.content)){
            //content包含json的字符串
            String[] result = this.content.split("\\{");
            if(result.length > 1){
                try {
                    MessagePushLink link = MessagePushLink.deserialize("{"+result[1]);
                    return link!=null?link.content:null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public boolean isLeaveMessage() {
        return isLeaveMessage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDel_time(long del_time) {
        this.del_time = del_time;
    }

    public void setExtendExtras(String extendExtras) {
        this.extendExtras = extendExtras;
    }

    public void setExtendExtras1(String extendExtras1) {
        this.extendExtras1 = extendExtras1;
    }

    public void setExtendExtras2(String extendExtras2) {
        this.extendExtras2 = extendExtras2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_close_new_msg(int is_close_new_msg) {
        this.is_close_new_msg = is_close_new_msg;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setLeaveMessage(boolean leaveMessage) {
        isLeaveMessage = leaveMessage;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setMsg_box_level(int msg_box_level) {
        this.msg_box_level = msg_box_level;
    }

    public void setMsg_box_level_type(int msg_box_level_type) {
        this.msg_box_level_type = msg_box_level_type;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSmall_tfs_key(String small_tfs_key) {
        this.small_tfs_key = small_tfs_key;
    }

    public void setSort_time(long sort_time) {
        this.sort_time = sort_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop_time(long top_time) {
        this.top_time = top_time;
    }

    @Override
    public String toString() {
        return "MessageQueueItem{" +
                "id=" + id +
                ", message_type=" + message_type +
                ", message_id=" + message_id +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", count=" + count +
                ", is_top=" + is_top +
                ", is_delete=" + is_delete +
                ", is_close_new_msg=" + is_close_new_msg +
                ", top_time=" + top_time +
                ", del_time=" + del_time +
                ", sort_time=" + sort_time +
                ", extendExtras='" + extendExtras + '\'' +
                ", extendExtras1='" + extendExtras1 + '\'' +
                ", extendExtras2='" + extendExtras2 + '\'' +
                '}';
    }
}
