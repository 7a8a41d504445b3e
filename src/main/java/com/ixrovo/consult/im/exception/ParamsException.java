package com.ixrovo.consult.im.exception;

/**
 * A request the IM library cannot make because an argument is missing or wrong.
 */
public class ParamsException extends Exception {

    public ParamsException(String message) {
        super(message);
    }
}
