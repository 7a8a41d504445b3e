/*
 * Pairs the received ImMessage with the NotifyMessage being built for it, so parsers can read the
 * source and write the result through one object.
 */
package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.msg.ImMessage;

public class NotifyMessageContext {
    private ImMessage imMessage;
    private NotifyMessage notifyMessage;

    public NotifyMessageContext(ImMessage imMessage) {
        // Leaves notifyMessage null. getNotifyMessage returns null until getOrCreateNotifyMessage
        // runs once; after that both return the same instance.
        this(imMessage, null);
    }

    public NotifyMessageContext(ImMessage imMessage, NotifyMessage notifyMessage) {
        this.imMessage = imMessage;
        this.notifyMessage = notifyMessage;
    }

    public ImMessage getImMessage() {
        return imMessage;
    }

    public NotifyMessage getNotifyMessage() {
        return notifyMessage;
    }

    public NotifyMessage getOrCreateNotifyMessage() {
        if (notifyMessage == null) {
            notifyMessage = new NotifyMessage();
        }
        return notifyMessage;
    }

    public boolean isOfflineMessage() {
        return imMessage != null && imMessage.isLeaveMessage();
    }
}
