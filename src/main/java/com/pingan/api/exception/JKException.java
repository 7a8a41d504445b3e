package com.pingan.api.exception;

/**
 * Exception of other errors
 */
public class JKException extends Exception {

    /**
     * Base type for the API exceptions here; the message goes unchanged to Exception.
     */
    public JKException(String msg) {
        super(msg);
    }
}
