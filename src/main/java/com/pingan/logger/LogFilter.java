/*
 * Abstract predicate over a log entry's level, tag and message.
 */
package com.pingan.logger;

public abstract class LogFilter {
    abstract public boolean filter(Log.LEVEL pri, String tag, String msg);
}
