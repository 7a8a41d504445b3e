package com.ixrovo.consult.im.notify;

/**
 * Gives the one-line summary a notification shows for a message; null or "" for none.
 */
public interface ISummary<T> {
    String summary(T t);
}
