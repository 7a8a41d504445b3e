/*
 * Holds an unread count (newCnt) for one sender (fromId) and message type, in the newMsgCount
 * table. The class converts to and from JSON with Gson. The two type constants carry Transient
 * alongside the Table and Id annotations.
 */
package com.ixrovo.videosdk.roomchat.model;

import com.google.gson.Gson;
import com.ixrovo.videosdk.roomchat.internal.db.annotation.Id;
import com.ixrovo.videosdk.roomchat.internal.db.annotation.Table;
import com.ixrovo.videosdk.roomchat.internal.db.annotation.Transient;

import java.io.Serializable;

@Table(name = "newMsgCount")
public class NewMsgCount implements Serializable {
    /**
     * A boxed Long, so it can be null, unlike the primitive fields.
     */
    @Id
    private Long _id;

    @Transient
    public static final int TYPE_IM = 1;//im消息
    @Transient
    public static final int TYPE_DD = 2;

    /**
     * Expected to hold TYPE_IM or TYPE_DD, though setType does not check.
     */
    private int type;
    private long fromId;
    private int newCnt;

    /**
     * Builds a new instance from json and ignores this object's fields. Any parse exception
     * returns null instead of propagating, so callers must null-check.
     */
    public NewMsgCount fromJson(String json) {
        try {
            return new Gson().fromJson(json, NewMsgCount.class);
        }catch (Exception e) {
            return null;
        }
    }
    public long getFromId() {
        return fromId;
    }

    public int getNewCnt() {
        return newCnt;
    }

    public int getType() {
        return type;
    }

    public Long get_id() {
        return _id;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setNewCnt(int newCnt) {
        this.newCnt = newCnt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    /**
     * Gson writes every instance field, including _id, and skips the static constants by default.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "NewMsgCount{" +
                "_id=" + _id +
                ", type=" + type +
                ", fromId=" + fromId +
                ", newCnt=" + newCnt +
                '}';
    }

    private static final long serialVersionUID = -3025889394493296526L;
}
