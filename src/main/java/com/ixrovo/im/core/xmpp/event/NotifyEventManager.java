/*
 * Builds intents that carry only the IM-stop or user-login action and sends them through
 * LocalBroadcastManager, so only receivers registered there in this process see them. Each get
 * method returns a new Intent per call.
 */
package com.ixrovo.im.core.xmpp.event;

import android.content.Intent;

import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;

public class NotifyEventManager {

    public static final String INTENT_ACTION_IM_STOP =
            "com.ixrovo.user.action.IM_STOP";
    public static final String INTENT_ACTION_USER_LOGIN =
            "com.ixrovo.user.action.Login";


    public static void sendImStopLocalEvent(){
        ApplicationWrapper.sendLocalBroadcast(getImStopEventLocalIntent());
    }

    public static void sendUserLoginLocalEvent(){
        ApplicationWrapper.sendLocalBroadcast(getUserLoginEventLocalIntent());
    }

    public static Intent getImStopEventLocalIntent() {
        return new Intent(INTENT_ACTION_IM_STOP);
    }

    public static Intent getUserLoginEventLocalIntent() {
        return new Intent(INTENT_ACTION_USER_LOGIN);
    }

}
