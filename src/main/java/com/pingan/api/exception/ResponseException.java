/*
 * Checked exception that carries an integer error code with its message; the code-only constructor
 * passes an empty message to the superclass.
 */
package com.pingan.api.exception;

/**
 * Exception of server
 */
public class ResponseException extends JKException {
    private int errorCode;


    public ResponseException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public ResponseException(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }


    public int getErrorCode(){
        return errorCode;
    }
}
