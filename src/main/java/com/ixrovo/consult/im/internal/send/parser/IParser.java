package com.ixrovo.consult.im.internal.send.parser;

/**
 * Reads an R out of a T; null when there is nothing to read.
 */
public interface IParser<T, R> {
    R parser(T t);
}
