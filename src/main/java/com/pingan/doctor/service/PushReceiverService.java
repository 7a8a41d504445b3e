/*
 * Handles push messages delivered through start(). Each message arrives as a string extra on an
 * intent and is handed to mPresenter. The action code of the DataFromPush it yields decides which
 * notification to show and which data to refresh: doctor info, schedule, message box, consultation
 * count or announcements. On Android O and later the service enters the foreground at once, then
 * stops itself for that start id. Refreshes go out through manager singletons, EventBusWrapper
 * integer events, a global schedule broadcast and a local broadcast.
 */
package com.pingan.doctor.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.manager.DotManager;
import com.pingan.doctor.manager.MessageBoxManager;
import com.pingan.doctor.manager.PageConfigManager;
import com.pingan.doctor.notification.IMNotificationManager;
import com.pingan.doctor.utils.NotificationUtil;
import com.pingan.papd.entity.DataFromPush;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.papd.wrapper.EventBusWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理推送消息的service，根据消息的action显示通知并刷新对应的数据
 */
public class PushReceiverService extends Service{

    /**
     * Built once in onCreate and reused for every start. Each push first hands it the new intent
     * through setIntent, and getData and getDataJson are only read after that call.
     */
    private Presenter mPresenter;


    /**
     * Returns null, so the service cannot be bound and is driven only by start commands.
     */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }



    @Override public void onCreate() {
        super.onCreate();
        mPresenter = new Presenter();
    }


    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        //通知栏
        if(Const.isGreaterOrEqualO()){
            // The id is the current millis modulo 10000, plus 1, so it falls in 1..10000:
            // startForeground rejects 0. For example, 1234567 ms gives 4568.
            int NOTIFICATION_ID = (int) (System.currentTimeMillis() % 10000) + 1;
            // startForeground also rejects a notification without an icon or on a channel the app
            // never created, so it goes on the app's channel, made here first.
            NotificationUtil.createChannel(this);
            Notification.Builder builder = new Notification.Builder(this, "id_notification_doctor")
                    .setSmallIcon(R.drawable.ic_launcher);
            Notification notification = builder.build();
            startForeground(NOTIFICATION_ID, notification);
        }
        // Each start is handled below before this returns, so the service then ends, which also
        // takes it out of the foreground with its notification. A later start keeps it running.
        stopSelf(startId);
        // A null intent arrives when the system restarts the service. Nothing is handled then;
        // startForeground and stopSelf have already run, and the super result is returned.
        if (intent == null){
            return super.onStartCommand(null, flags, startId);
        }
        String action = intent.getAction();
        if (action == null){
            return super.onStartCommand(intent, flags, startId);
        }
       // Must come before getData and getDataJson, which work from the intent set here. An intent
       // with any other action is set but not handled.
       mPresenter.setIntent(intent);
       if (action.equalsIgnoreCase("action_msg_from_push")) {
           DataFromPush mDataFromPush = mPresenter.getData();
           // No usable data: returns 0 without any notification or refresh.
           if (mDataFromPush == null){
               return 0;
           }
            Log.i(Model.TAG, "action = " + mDataFromPush.getAction() + ", title + " + mDataFromPush.getTitle() + ", sub title = " + mDataFromPush.getSubTitle());
           // Codes 110 and 118 only show a notification, while the other listed codes also refresh
           // one area. Any unlisted code falls back to showDefaultNotification.
           switch (mDataFromPush.getAction()) {
                //更新医生信息
                case 101:
                   LogUtil.d(Model.TAG, "push msg received and update doctor info");
                   // Start time 0 and action 101, so the schedule-refresh broadcast sent inside
                   // this call carries 0 as its start time.
                   showAuthAndScheduleNotification(0 , 101);
                   loadDoctorInfo();
                   EventBusWrapper.postIntegerEvent(2);
                   break;
                case 110:
                   mPresenter.showNotification(mDataFromPush);
                   break;
                //更新个人排班
                case 103:
                   LogUtil.d(Model.TAG, "push msg received and update schedule list");
                   // Event 3 below is posted even when the content is empty or not valid JSON and
                   // nothing was shown.
                   doSchedulePushMessage(mDataFromPush);
                   EventBusWrapper.postIntegerEvent(3);
                   break;
                case 118:
                   mPresenter.showNotification(mDataFromPush);
                   break;
                //刷新消息盒子
                case 119:
                   mPresenter.showNotification(mDataFromPush);
                   MessageBoxManager.get().getNotificationByActions(this);
                   break;
                case 116:
                   mPresenter.showNotification(mDataFromPush);
                   //通知订单入口的红点
                   DotManager.get().notifyStayHandleConsultation();
                   //更新图文问诊的条目
                   Intent intentBroad = new Intent("action_load_waiting_consult_count");
                   // LocalBroadcastManager delivers only to receivers registered with it inside
                   // this process, unlike the global sendBroadcast used for the schedule refresh.
                   LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroad);
                   break;
                //通知公告有更新
                case 117:
                   mPresenter.showNotification(mDataFromPush);
                   //刷新公告
                    PageConfigManager.get().batchQueryUnreadNotifications(this);
                   break;
                default:
                   showDefaultNotification();
                   break;
           }
       }
        return super.onStartCommand(intent,flags,startId);
    }

    /**
     * Fallback for unknown action codes: start time 0 and action -1, with the raw data JSON from
     * the presenter.
     */
    private void showDefaultNotification() {
       IMNotificationManager.showNotification(0
               , -1, mPresenter.getDataJson());
    }
    /**
     * The payload travels as the key_push_message extra with the push action. On O and later,
     * startForegroundService requires the service to call startForeground soon after starting,
     * which onStartCommand does under the same version check.
     */
    public static void start(Context context, String data) {

        Intent intent = new Intent(context, PushReceiverService.class);
        intent.setAction("action_msg_from_push");
        intent.putExtra("key_push_message", data);
        if (Const.isGreaterOrEqualO())
            context.startForegroundService(intent);
        else
            context.startService(intent);

    }


    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重新加载医生信息
     */
    private void loadDoctorInfo() {
        DoctorInfoManager.get().loadDoctorInfo(true);
    }



    /**
     * 显示通知并发送刷新排班界面的广播
     *
     */
    protected void showAuthAndScheduleNotification(long startTime, int action) {
        // Shows the notification first, then always sends the schedule-refresh broadcast with the
        // same startTime, whatever the action.
        IMNotificationManager.showNotification(startTime, action , mPresenter.getDataJson());
        sendBroadCastRefreshSchedule(startTime);
    }

    private void sendBroadCastRefreshSchedule(long startTime) {
        // Sent with sendBroadcast, so it is not limited to this process; receivers find the time
        // under Preference.START_TIME.
        Intent sendIntent = new Intent("action_update_schedule_ui");
        sendIntent.putExtra(Preference.START_TIME, startTime);
        sendBroadcast(sendIntent);
    }

    /**
     * 处理个人排班
     * @param mDataFromPush
     */
    private void doSchedulePushMessage(DataFromPush mDataFromPush) {
        // Content is JSON text such as {"startTime":5000}. Empty content returns before any
        // notification.
        String content = mDataFromPush.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(content);
            // optLong gives 0 when startTime is missing or not a number. For example, {} yields 0:
            // the notification still shows, but the extra broadcast below is skipped.
            long time = object.optLong("startTime");
            showAuthAndScheduleNotification(time, 103);
            // Only a positive start time sends the broadcast again here;
            // showAuthAndScheduleNotification has already sent it once with the same value.
            if(time > 0) {
                sendBroadCastRefreshSchedule(time);
            }
        } catch (JSONException e) {
            // Content that is not valid JSON only prints the stack trace, and no notification is
            // shown.
            e.printStackTrace();
        }

    }

}
