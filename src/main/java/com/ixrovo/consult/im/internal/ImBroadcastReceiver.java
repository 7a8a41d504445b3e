/*
 * Turns broadcasts about the IM connection, message sync and send status into ImNotifyMsgListener
 * callbacks. makeIntentFilter lists the actions to register the receiver with. onReceive matches
 * the action, reads the extras named by the constants and calls the matching listener method. Each
 * listener call is skipped while no listener has been set through setImNotifyMsgListener, so
 * events arriving before that are lost.
 */
package com.ixrovo.consult.im.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrovo.im.core.xmpp.ImNotifyMsgListener;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.pingan.im.core.util.DateUtil;

import java.util.ArrayList;

public class ImBroadcastReceiver extends BroadcastReceiver {

    /**
     * Log tag passed to LogWrapper.log2File.
     */
    private static final String TAG = ImBroadcastReceiver.class.getSimpleName();

    /**
     * Set from outside; while it is null, onReceive drops recognised events without logging them.
     */
    private ImNotifyMsgListener imNotifyMsgListener;

    public static final String EXTRA_IM_MSG_JSON = "extra_im_msg_json";
    public static final String EXTRA_IM_MSG_PACKAGE_NAME = "extra_package_name";
    public static final String INTENT_ACTION_ON_MSG_TO_NOTIFY_AND_BOX = ".ACTION_IM_MSG_NOTIFY";

    /**
     * long型，发起方id
     */
    public static final String INTENT_EXTRA_FROM_ID = "INTENT_EXTRA_FROM_ID";
    /**
     * long型，消息id
     */
    public static final String INTENT_EXTRA_MSG_ID = "INTENT_EXTRA_MSG_ID";
    /**
     * long型，真实的消息id
     */
    public static final String INTENT_EXTRA_REAL_MSG_ID = "INTENT_EXTRA_REAL_MSG_ID";

    /**
     * int型，消息来源类型
     */
    public static final String INTENT_EXTRA_MSG_FROM_TYPE = "intent_extra_msg_from_type";
    /**
     * long型，消息发送时间
     */
    public static final String INTENT_EXTRA_MSG_SNED_DATE = "intent_extra_msg_send_date";
    /**
     * int型，延迟消息时间
     */
    public static final String INTENT_EXTRA_DELAY_MSG_TIME = "intent_extra_delay_msg_time";

    /**
     * Serializable型，消息id列表
     */
    public static final String INTENT_EXTRA_MSG_ID_ARRAY = "INTENT_EXTRA_MSG_ID_ARRAY";

    /**
     * int型，断线CODE
     */
    public static final String INTENT_EXTRA_DISCONNECT_CODE = "INTENT_EXTRA_DISCONNECT_CODE";
    /**
     * String型，断线原因
     */
    public static final String INTENT_EXTRA_DISCONNECT_REASON = "INTENT_EXTRA_DISCONNECT_REASON";

    /**
     * int型，部分同步的当前位置
     */
    public static final String INTENT_EXTRA_PART = "INTENT_EXTRA_PART";
    /**
     * int型，消息的发送状态
     */
    public static final String INTENT_EXTRA_STATUS = "INTENT_EXTRA_STATUS";

    /**
     * 通知有新消息到来
     */
    public static final String INTENT_ACTION_ON_SYNC_NEW_MSG = "INTENT_ACTION_ON_SYNC_NEW_MSG";
    /**
     * 通知临时消息DD到达
     */
    public static final String INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE = "INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE";
    /**
     * 通知当前消息的发送状态
     */
    public static final String INTENT_ACTION_ON_MESSAGE_SEND_STATUS = "INTENT_ACTION_ON_MESSAGE_SEND_STATUS";
    /**
     * 通知已连接
     */
    public static final String INTENT_ACTION_ON_CONNECT = "INTENT_ACTION_ON_CONNECT";

    /**
     * Paired with INTENT_EXTRA_DISCONNECT_CODE and INTENT_EXTRA_DISCONNECT_REASON, which onReceive
     * forwards to onDisconnect.
     */
    public static final String INTENT_ACTION_ON_DISCONNECT = "INTENT_ACTION_ON_DISCONNECT";

    public static final String INTENT_EXTRA_TEMP_MSG_DD = "INTENT_EXTRA_TEMP_MSG_DD";

    /**
     * 通知DELAY_MSG到来
     */
    public static final String INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG = "INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG";

    /**
     * presence类型
     */
    public static final String INTENT_EXTRA_PRESENCE_TYPE = "INTENT_EXTRA_PRESENCE_TYPE";

    public static final String INTENT_EXTRA_MESSAGE = "INTENT_EXTRA_MESSAGE";


    /**
     * Registers six actions. INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE has no branch in onReceive, so it
     * reaches the final else and is only logged.
     */
    public static IntentFilter makeIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_ON_CONNECT);
        intentFilter.addAction(INTENT_ACTION_ON_DISCONNECT);
        intentFilter.addAction(INTENT_ACTION_ON_SYNC_NEW_MSG);
        intentFilter.addAction(INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE);
        intentFilter.addAction(INTENT_ACTION_ON_MESSAGE_SEND_STATUS);
        intentFilter.addAction(INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG);
        return intentFilter;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch compares a constant against the action, so a null action fails every test
        // and ends at the final log line.
        if (INTENT_ACTION_ON_CONNECT.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                imNotifyMsgListener.onConnect();
                // The log entry is written only after the callback returns.
                LogWrapper.log2File(TAG, "imNotifyMsgListener.onConnect");
            }
        } else if (INTENT_ACTION_ON_DISCONNECT.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                // A missing code defaults to 0, and a missing reason arrives as null.
                int code = intent.getIntExtra(INTENT_EXTRA_DISCONNECT_CODE, 0);
                String reason = intent.getStringExtra(INTENT_EXTRA_DISCONNECT_REASON);
                imNotifyMsgListener.onDisconnect(code, reason);
                LogWrapper.log2File(TAG, "imNotifyMsgListener.onDisconnect code:" + code + " reason:" + reason);
            }
        } else if (INTENT_ACTION_ON_SYNC_NEW_MSG.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0);
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                // An absent extra gives null, and the cast checks only that the value is an
                // ArrayList, not its element types.
                ArrayList<Long> idArray = (ArrayList<Long>) intent.getSerializableExtra(INTENT_EXTRA_MSG_ID_ARRAY);
                // Missing numeric extras default to 0, so the listener cannot tell an absent part
                // or type from a real 0.
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                int fromType = intent.getIntExtra(INTENT_EXTRA_MSG_FROM_TYPE, 0);
                imNotifyMsgListener.onNotifyNewMessageSync(fromId, msgId, part, idArray, fromType);
                LogWrapper.log2File(TAG, "imNotifyMsgListener.onNotifyNewMessageSync fromId:" + fromId + " msgId:" + msgId + " part:" + part);
            }
        } else if (INTENT_ACTION_ON_MESSAGE_SEND_STATUS.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                // msgId and realMsgId come from separate extras, and both are passed through
                // unchanged.
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                long realMsgId = intent.getLongExtra(INTENT_EXTRA_REAL_MSG_ID, 0);
                int status = intent.getIntExtra(INTENT_EXTRA_STATUS, 0);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                long msgSendDate = intent.getLongExtra(INTENT_EXTRA_MSG_SNED_DATE, 0);

                String date = DateUtil.long2String(msgSendDate, "yyyy-MM-dd HH:mm:ss");

                // Send-status and delay-message events are forwarded without a log2File record,
                // unlike connect, disconnect and sync events.
                imNotifyMsgListener.onNotifyMsgSendStatus(msgId, realMsgId, status, part, msgSendDate);
            }
        } else if (INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0);
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                ArrayList<Long> idArray = (ArrayList<Long>) intent.getSerializableExtra(INTENT_EXTRA_MSG_ID_ARRAY);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                int fromType = intent.getIntExtra(INTENT_EXTRA_MSG_FROM_TYPE, 0);
                // Reads the same extras as the sync branch plus INTENT_EXTRA_DELAY_MSG_TIME, which
                // defaults to 0.
                int delayTime = intent.getIntExtra(INTENT_EXTRA_DELAY_MSG_TIME, 0);
                imNotifyMsgListener.onNotifyNewDelayMessageSync(fromId, msgId, part, idArray, fromType, delayTime);
            }
        } else {
            // Logged even when no listener is set, so unhandled actions still leave a trace.
            LogWrapper.log2File(TAG, "imNotifyMsgListener has intent not processed:" + intent.getAction());
        }
    }

    /**
     * Replaces any previous listener, and passing null stops all callbacks.
     */
    public void setImNotifyMsgListener(ImNotifyMsgListener imNotifyMsgListener) {
        this.imNotifyMsgListener = imNotifyMsgListener;
    }

}
