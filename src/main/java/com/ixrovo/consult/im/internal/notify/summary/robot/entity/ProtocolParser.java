package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

/**
 * A robot-protocol part that fills itself from its JSON text; parse returns the filled object
 * (or null when the text cannot be read).
 */
public interface ProtocolParser<T> {
    T parse(String json);
}
