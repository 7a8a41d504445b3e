package com.ixrovo.consult.im;

import android.content.Intent;

/**
 * Receives, besides the broadcasts, the intents the notification chain sends for a new message.
 */
public interface MessageNotifyCallback {

    /**
     * The message is to be shown as a notification and in the message box.
     */
    void onMessage2NotifyAndMsgBox(Intent intent);

    /**
     * A new message arrived for a chat.
     */
    void onNotifyNewMessage(Intent intent);
}
