/*
 * Reads a push message's JSON from the "key_push_message" extra of a stored intent, then either
 * parses it into push data or shows a notification. setIntent must come first, because every other
 * method reads the stored intent.
 */
package com.pingan.doctor.service;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.push.JPushExtraData;
import com.pingan.doctor.notification.IMNotificationManager;
import com.pingan.papd.entity.DataFromPush;

class Presenter {
    private Intent mIntent;

    private void showNotification(int action) {
        IMNotificationManager.showNotification(action, getDataJson());
    }

    void showNotification(DataFromPush pushData) {
        showNotification(pushData.getAction());
    }

    String getDataJson() {
        return mIntent.getStringExtra("key_push_message");
    }

    void setIntent(Intent intent) {
        mIntent = intent;
    }

    DataFromPush getData() {
        String json = getDataJson();
        Log.i(Model.TAG, "json = " + json);
        // An invalid JSON string yields null, so callers must check the result before using it.
        if (Const.isInvalid(json)) {
            return null;
        }

        JPushExtraData data = JSON.parseObject(json, JPushExtraData.class);
        return data.getDataFromPush();
    }
}
