package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.common.Parser;

/**
 * One step of the notification chain; call preformNextParser to pass the message on, or return to
 * drop it.
 */
public abstract class NotifyMessageParser<T extends NotifyMessageContext> extends Parser<T> {
}
