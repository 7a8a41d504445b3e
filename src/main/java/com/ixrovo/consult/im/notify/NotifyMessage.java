/*
 * Mutable, fluent record of how one message should appear in the notification bar and the message
 * box: count, summary, time, icon, name, jump scheme, pin value and dialog flag. Every setter
 * assigns one field and returns this, so each parser in a chain can fill in its part on the same
 * instance. build() hands back that same object.
 */
package com.ixrovo.consult.im.notify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotifyMessage {
    private String extra_data;
    public int extra_data2;
    public String extra_json;
    private boolean show_global_message_dialog;

    /**
     * Defaults to true, so a message is saved to the message box unless a parser sets it to false.
     */
    private boolean is_save_to_msg_box = true;

    private boolean is_show_notify_msg; // 是否通知
    private int is_top; // 是否置顶
    private String msg_box_code;
    private String msg_box_event_info;
    private String msg_box_icon;
    private String msg_box_jump_schema;// 消息盒子route
    /**
     * 是否是收费
     */
    public boolean isShowCharged;

    private String msg_box_name;
    private int msg_count;
    /**
     * Starts as TYPE_DOCTOR (1); TYPE_CUSTOM is 2. The Type annotation has SOURCE retention, so it
     * only guides tools at build time, and any int is accepted at run time.
     */
    @MsgType.Type
    public int msg_type = MsgType.TYPE_DOCTOR;
    private String msg_summary;
    private long msg_time;
    /**
     * Defaults to 1. The field is public, so it can be read or set directly as well as through
     * planes(int).
     */
    public int planes = 1;

    public NotifyMessage extra_data(String data) {
        this.extra_data = data;
        return this;
    }

    public NotifyMessage extra_data2(int data2) {
        this.extra_data2 = data2;
        return this;
    }

    public NotifyMessage extra_json(String extra_json) {
        this.extra_json = extra_json;
        return this;
    }

    /**
     * Within this class only this field and the global dialog flag have getters; the other private
     * fields are only written, through their setters.
     */
    public String getMsgBoxJumpSchema() {
        return msg_box_jump_schema;
    }

    public NotifyMessage isShowCharged(boolean needCharge) {
        this.isShowCharged = needCharge;
        return this;
    }

    public boolean isShowGlobalMessageDialog() {
        return show_global_message_dialog;
    }

    public NotifyMessage is_save_to_msg_box(boolean save) {
        this.is_save_to_msg_box = save;
        return this;
    }

    public NotifyMessage is_show_notify_msg(boolean show) {
        this.is_show_notify_msg = show;
        return this;
    }

    public NotifyMessage is_top(int top) {
        this.is_top = top;
        return this;
    }

    public NotifyMessage msg_box_code(String code) {
        this.msg_box_code = code;
        return this;
    }

    public NotifyMessage msg_box_event_info(String event_info) {
        this.msg_box_event_info = event_info;
        return this;
    }

    public NotifyMessage msg_box_icon(String icon) {
        this.msg_box_icon = icon;
        return this;
    }

    public NotifyMessage msg_box_jump_schema(String schema) {
        this.msg_box_jump_schema = schema;
        return this;
    }

    public NotifyMessage msg_box_name(String name) {
        this.msg_box_name = name;
        return this;
    }

    public NotifyMessage msg_count(int count) {
        this.msg_count = count;
        return this;
    }

    public NotifyMessage msg_summary(String summary) {
        this.msg_summary = summary;
        return this;
    }

    public NotifyMessage msg_time(long time) {
        this.msg_time = time;
        return this;
    }

    public NotifyMessage msg_type(@MsgType.Type int type) {
        this.msg_type = type;
        return this;
    }

    public NotifyMessage planes(int planes) {
        this.planes = planes;
        return this;
    }

    public NotifyMessage show_global_message_dialog(boolean show) {
        this.show_global_message_dialog = show;
        return this;
    }

    /**
     * Returns this same instance, so later setter calls still change the object already returned.
     */
    public NotifyMessage build() {
        return this;
    }

    interface MsgType {
        int TYPE_DOCTOR = 1;
        int TYPE_CUSTOM = 2;

        @Retention(RetentionPolicy.SOURCE)
        @interface Type {

        }
    }

}
