/*
 * Runs a repeating heartbeat on its own background thread. init starts a HandlerThread and posts a
 * delayed RTC_MSG. Each time that message is handled, it runs onHeartBeat and then posts the next
 * one, so the loop continues until stop. onHeartBeat reports the tick and checks the client type,
 * TCP state and service state. Only when the service cannot run does it send an RTC action through
 * JServiceCommandHelper. The handler and init flag are static, so all instances share them.
 */
package cn.jiguang.core.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jiguang.analytics.helper.ReportHelper;
import cn.jiguang.core.cache.CommonConfigs;
import cn.jiguang.core.connection.JCoreServiceUtils;
import cn.jiguang.log.Logger;

public class JHeartBeatHelper {

    private static JHeartBeatHelper heartBeatHelper;
    /**
     * Null before init and after stop; triggerAnalysisHeartBeat does nothing while it is null.
     */
    private static Handler mainHandler;
    private Context mContext;
    private final static int RTC_MSG = 8000;
    /**
     * stop resets this flag, so a later init builds a fresh thread and handler.
     */
    private static boolean isInit = false;

    public static JHeartBeatHelper getInstance() {
        if (heartBeatHelper == null) {
            heartBeatHelper = new JHeartBeatHelper();
        }
        return heartBeatHelper;
    }

    public JHeartBeatHelper() {

    }


    public void init(Context context) {
        if (isInit) {
            return;
        }
        if (context == null) {
            Logger.ww("HeartBeatHelper", "init failed,context is null ");
            return;
        }
        isInit = true;
        mContext = context;
        HandlerThread handlerThread = new HandlerThread("JHeartBeatHelper");
        handlerThread.start();
        mainHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RTC_MSG:
                        // run the heartbeat, then schedule the next one
                        JHeartBeatHelper.this.onHeartBeat(mContext);
                        // The message being handled is already off the queue here, so hasMessages
                        // is false and the next tick gets posted.
                        triggerAnalysisHeartBeat(mContext.getApplicationContext());
                        break;
                    default:
                        break;
                }
            }
        };
        triggerAnalysisHeartBeat(context);
    }

    public void triggerAnalysisHeartBeat(Context context) {
        // A pending RTC_MSG blocks a new post, so repeated calls never queue more than one
        // heartbeat.
        if (mainHandler != null && !mainHandler.hasMessages(RTC_MSG)) {
            // The interval is in seconds and converted to milliseconds; for example, 290 becomes a
            // 290000 ms delay.
            mainHandler.sendEmptyMessageDelayed(RTC_MSG, CommonConfigs.getHeartbeatInterval() * 1000);
        }
    }

    // ----------------------------------------------------------------------------------- 心跳逻辑方法

    public void onHeartBeat(final Context context) {
        if (context == null) {
            Logger.w("HeartBeatHelper", "NULL Context");
            return;
        }
        // The report comes before the client and TCP checks, so every tick is reported even when
        // no heartbeat is sent.
        ReportHelper.onHeartBeatSuccessed(context);
        if (!JClientsHelper.getInstance().isPushOrJMessage(context)) {
            Logger.d("HeartBeatHelper", "is not push or im");
            return;
        }
        if (!CommonConfigs.getTcpCloseState(context)) {
            if (!JCoreServiceUtils.isServiceRunnable()) {
                Logger.d("HeartBeatHelper", "send hb by handler");
                sendHeartBeat(context);
            } else {
                Logger.v("HeartBeatHelper", "service can run,will use alarmReceiver to send hb");
            }
        } else {
            Logger.v("HeartBeatHelper", "tcp has close by user");
        }
    }

    public void stop() {
        isInit = false;

        try {
            if (mainHandler != null) {
                // Pending heartbeats are cleared first, so none is left queued when the looper
                // quits.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.getLooper().quit();
            }
            mainHandler = null;
        } catch (Throwable e) {
            Logger.w("HeartBeatHelper", "#unexception - stop failed :" + e.getMessage());
        }
    }

    public void sendHeartBeat(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("rtc_delay", 0);
        bundle.putString("rtc", "rtc");
        JServiceCommandHelper.getInstance().onAction(context, "cn.jpush.android.intent.RTC", bundle);
    }
}
