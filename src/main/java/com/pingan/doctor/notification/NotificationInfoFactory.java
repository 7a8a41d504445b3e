/*
 * Turns a raw push message into the notification class for its type. The JSON payload is parsed to
 * reach its title and subtitle, and these go into a NotificationInfo along with the message id,
 * the type and the raw JSON. Type 103 gets ScheduleOrderNotification, and every other type gets
 * DefaultNotification.
 */
package com.pingan.doctor.notification;

import com.alibaba.fastjson.JSON;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.push.JPushExtraData;
import com.pingan.papd.entity.DataFromPush;

public class NotificationInfoFactory {
        
    /**
     * Maps a push message to an INotification, or returns null when msgInfo or its push payload is invalid.
     */
    public static INotification createPushNotification(NotificationService.MsgInfo msgInfo) {
        BaseNotification notification = null;

        if (Const.isInvalid(msgInfo)) {
            return notification;
        }

        // A payload that parses to nothing, or that lacks the push data section, ends the method
        // with null.
        JPushExtraData data = JSON.parseObject(msgInfo.dataJson, JPushExtraData.class);
        DataFromPush dataFromPush = data == null ? null : data.getDataFromPush();
        if (dataFromPush == null) {
            return notification;
        }
        NotificationInfo notificationInfo = new NotificationInfo();
        notificationInfo.msgId = msgInfo.msgId;
        // The message type doubles as the notification id. For example, two type-103 pushes both
        // post under id 103, so the second replaces the first.
        notificationInfo.notificationId = msgInfo.msgType;
        notificationInfo.title = dataFromPush.title;
        notificationInfo.message = dataFromPush.subTitle;
        notificationInfo.dataJson = msgInfo.dataJson;

        switch (msgInfo.msgType) {
            case 103:
                notification = new ScheduleOrderNotification(notificationInfo);
                break;
            default:
                notification = new DefaultNotification(notificationInfo);
                break;
        }
        return notification;
    }

}
