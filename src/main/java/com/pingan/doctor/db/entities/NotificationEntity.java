/*
 * ORMLite row for a server push notification, stored in the notification_entity table. The static
 * from copies a network notification profile into a new row. MessageEntity.from and
 * PatientEntity.from later read its title, ticker, extra and style to build a message entry and a
 * patient.
 */
package com.pingan.doctor.db.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrovo.library.net.Api_ARCHERY_NotificationProfile;

import java.io.Serializable;

/**
 * 服务端推送消息
 */
@DatabaseTable(tableName = "notification_entity")
public class NotificationEntity implements Serializable {

    /**
     * Declared as the primary key but not generated: the value comes from the profile's mid, so
     * inserting the same mid twice conflicts on the key.
     */
    @DatabaseField(id = true)
    public long message_id;                    //记录id号，唯一id
    @DatabaseField
    public long gmt_created;                //消息创建时间
    @DatabaseField
    public String channel;
    @DatabaseField
    public String ext_params;                //扩展参数
    @DatabaseField
    public String title;                    //通知显示的标题
    @DatabaseField
    public String content;                    //通知显示的内容
    @DatabaseField
    public String jump_url;                    //跳转地址
    @DatabaseField
    public String image_url;

    @DatabaseField
    public int planes;                        //客户端接收平台
    @DatabaseField
    public int action_id;                    //动作
    @DatabaseField
    public int notify_type;                //通知类型
    @DatabaseField
    public String data;                        //扩展字段
    @DatabaseField
    public String extra;                    //扩展字段
    @DatabaseField
    public String style;
    @DatabaseField
    public String ticker;

    /**
     * A straight field copy that renames fields as it goes, for example mid to message_id, tit to
     * title, action to action_id, notifType to notify_type and dat to data; no field is checked or
     * given a default.
     */
    public static NotificationEntity from(Api_ARCHERY_NotificationProfile notificationProfile) {
        NotificationEntity messageEntity = new NotificationEntity();
        messageEntity.message_id = notificationProfile.mid;
        messageEntity.gmt_created = notificationProfile.gmtCreated;
        messageEntity.channel = notificationProfile.channel;
        messageEntity.ext_params = notificationProfile.extParams;
        messageEntity.title = notificationProfile.tit;
        messageEntity.content = notificationProfile.content;
        messageEntity.jump_url = notificationProfile.jumpUrl;
        messageEntity.image_url = notificationProfile.imgUrl;

        messageEntity.planes = notificationProfile.planes;
        messageEntity.action_id = notificationProfile.action;
        messageEntity.notify_type = notificationProfile.notifType;
        messageEntity.data = notificationProfile.dat;
        messageEntity.extra = notificationProfile.extra;
        messageEntity.style = notificationProfile.style;
        messageEntity.ticker = notificationProfile.ticker;
        return messageEntity;
    }
}
