/*
 * Supplies the shared look of push notifications. It holds a NotificationInfo and fills a
 * notification builder from it, falling back to app resources for any blank title, message or
 * ticker. It always agrees to show and its click intent is null, so subclasses override
 * getClickIntent to give taps a target.
 */
package com.pingan.doctor.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.im.core.xmpp.R;

public class BaseNotification implements INotification {
    private NotificationInfo mNotificationInfo;
    
    /**
     * A null info is rejected at once, so every later method can read mNotificationInfo without
     * checking it.
     */
    public BaseNotification(NotificationInfo info) {
        if (info  == null) {
            throw new NullPointerException("The NotificationInfo must not null!");
        }
        mNotificationInfo = info;
        
        Log.d("BaseNotification", "INotification create :" 
                + getClass().getCanonicalName() + "=" + mNotificationInfo);
    }
    
    @Override
    public boolean isShowNotification(Context context) {
        return true;
    }

    @Override
    public PendingIntent getClickIntent(Context context) {
        return null;
    }

    @Override
    public int getNotificationId() {
        // NotificationService passes this to NotificationManager.notify, and the subclasses also
        // use it as their pending-intent request code.
        return mNotificationInfo.notificationId;
    }

    @Override
    public void updateNotificationBuilder(Context context, NotificationCompat.Builder nBuilder) {
        nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),  
                R.drawable.ic_launcher));
        if (!TextUtils.isEmpty(mNotificationInfo.title)) {
            nBuilder.setContentTitle(mNotificationInfo.title);
        } else {
            nBuilder.setContentTitle(context.getString(com.ixrovo.mobileapi.R.string.app_name));
        }
        
        if (!TextUtils.isEmpty(mNotificationInfo.message)) {
            nBuilder.setContentText(mNotificationInfo.message);
        } else {
            // The fallback text is formatted with a count of "1".
            nBuilder.setContentText(context.getString(com.pingan.doctor.R.string.notification_new_msg_content, 
                    String.valueOf(1)));
        }
        
        if (!TextUtils.isEmpty(mNotificationInfo.ticker)) {
            nBuilder.setTicker(mNotificationInfo.ticker);
        } else {
            nBuilder.setTicker(context.getString(com.pingan.doctor.R.string.notification_ticker));
        }
        nBuilder.setSmallIcon(R.drawable.ic_launcher);
        // A time of 0 means unset. NotificationInfoFactory never fills it, so push notifications
        // show the current time.
        if (mNotificationInfo.time != 0) {
            nBuilder.setWhen(mNotificationInfo.time);
        } else {
            nBuilder.setWhen(System.currentTimeMillis());
        }
    }

    public NotificationInfo getNotificationInfo() {
        return mNotificationInfo;
    }

}
