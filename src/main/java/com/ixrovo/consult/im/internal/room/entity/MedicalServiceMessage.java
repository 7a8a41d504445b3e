/*
 * Room entity for table t_medical_service_msg, one row per pushed service message. Each row holds
 * the server message id, title, push time, summary, content, click and read flags, and spare
 * extension columns. The key is a boxed Integer, so Room treats a null id as unset and generates
 * one on insert.
 */
package com.ixrovo.consult.im.internal.room.entity;

import androidx.annotation.IntDef;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 医生服务消息实体
 */
@Entity(tableName = "t_medical_service_msg")
public class MedicalServiceMessage implements Serializable {

    /**
     * Source-only int annotation that limits a value to TYPE_UNREAD (0) or TYPE_READ (1), the same
     * values the is_read column uses.
     */
    @IntDef({TYPE_UNREAD, TYPE_READ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeRead {
    }

    /**
     * 记录唯一ID，主键
     */
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    /**
     * 消息id
     */
    @ColumnInfo(name = "msg_id")
    public long messageID = 0;

    /**
     * 标题
     */
    @ColumnInfo(name = "title")
    public String title;

    /**
     * 推送时间
     */
    @ColumnInfo(name = "push_time")
    public long pushTime;

    /**
     * 消息摘要
     */
    @ColumnInfo(name = "summary")
    public String summary;

    /**
     * 消息内容
     */
    @ColumnInfo(name = "content")
    public String content;

    /**
     * 是否点击
     */
    @ColumnInfo(name = "is_click")
    public int isClick;

    /**
     * 是否已读   0：未读，1：已读
     */
    @ColumnInfo(name = "is_read")
    public int isRead;

    /**
     * 扩展消息
     */
    @ColumnInfo(name = "ext_data")
    public String extData;

    /**
     * Spare text and int columns with no fixed meaning in this class; each column name equals its
     * field name, including int_0003.
     */
    @ColumnInfo(name = "ext_001")
    public String ext_001;

    @ColumnInfo(name = "int_001")
    public int int_001; //扩展字段

    @ColumnInfo(name = "int_002")
    public int int_002;

    @ColumnInfo(name = "int_0003")
    public int int_0003;

    @ColumnInfo(name = "text_002")
    public String text_002;

    @ColumnInfo(name = "text_003")
    public String text_003;

    public static final int TYPE_UNREAD = 0;
    public static final int TYPE_READ = 1;

}
