package com.ixrovo.consult.im.notify;

/**
 * A handler in a NotificationNode chain: handle() says whether it takes the item, convert()
 * turns the item into the result.
 */
public interface INotification<R, T> {

    boolean handle(T t);

    R convert(T t);
}
