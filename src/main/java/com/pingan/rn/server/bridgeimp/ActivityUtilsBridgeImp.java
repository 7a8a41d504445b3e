/*
 * Answers the top-activity query with the current activity that AppForegroundStateManager tracks,
 * passing on whatever it returns, null included.
 */
package com.pingan.rn.server.bridgeimp;

import android.app.Activity;

import com.ixrovo.healthmodulebridge.businessbridge.IActivityUtilsBridge;
import com.pingan.activity.AppForegroundStateManager;

public class ActivityUtilsBridgeImp implements IActivityUtilsBridge {
    @Override
    public Activity getTopActivity() {
        return AppForegroundStateManager.getInstance().getCurrentActivity();
    }
}
