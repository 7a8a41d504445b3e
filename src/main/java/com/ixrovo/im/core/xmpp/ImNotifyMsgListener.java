/*
 * Declares callbacks for connection changes, message-sync and delayed-sync notices with site,
 * group ids and priority, per-message send status, and service connection.
 */
package com.ixrovo.im.core.xmpp;

import java.util.ArrayList;

public interface ImNotifyMsgListener {

    void onConnect();

    void onDisconnect(int errorCode, String errorMsg);

    void onNotifyNewMessageSync(long sync, long max, int siteId, ArrayList<Long> gids, int priority);

    void onNotifyMsgSendStatus(long msgId, long sid, int statusCode, int status, long msgIndex);

    void onServiceConnected();

    void onNotifyNewDelayMessageSync(long sync, long max, int siteId, ArrayList<Long> gids, int priority,
                                     int averMsgSyncCount);
}
