/*
 * Contract for one step of the summary chain: handle decides whether this parser claims a message,
 * and parser builds its type and text pair, called only after handle returned true.
 */
package com.pingan.doctor.db.msglist.parser;

import android.util.Pair;

public interface IParser<T> {

    boolean handle(T msg);

    Pair<Integer, String> parser(T msg);
}
