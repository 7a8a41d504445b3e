package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.msg.ImMessage;

/**
 * Runs a received message through the notification chain (white list, summary, link, detail,
 * then the notification itself).
 */
public interface MessageNotifyManager {
    void preformMessageNotify(ImMessage bean);
}
