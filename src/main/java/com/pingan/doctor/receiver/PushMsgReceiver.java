/*
 * Takes the JPush custom-message JSON from the intent and starts PushReceiverService with it. Both
 * the intent and the extracted string are checked with Const.isInvalid first, so invalid
 * deliveries start nothing.
 */
package com.pingan.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.service.PushReceiverService;

/**
 * Push message receiver
 */

public class PushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Const.isInvalid(intent)) {
            String json = intent.getStringExtra("cn.jpush.android.MESSAGE");

            if (!Const.isInvalid(json)) {
                PushReceiverService.start(context, json);
            }
        }
    }
}
