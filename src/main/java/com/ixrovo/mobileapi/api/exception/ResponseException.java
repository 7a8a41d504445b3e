/*
 * Checked exception for a failed API reply that carries a code, either as an int or as a string
 * depending on the constructor, plus an optional extra object set by the caller.
 */
package com.ixrovo.mobileapi.api.exception;

import android.util.Pair;

public class ResponseException extends JKException {
    /**
     * Stays 0 when the string-code constructor is used.
     */
    private int errorCode;
    /**
     * Stays null unless the string-code constructor is used.
     */
    private String errorCodeString;
    private Object extra;

    public ResponseException(String message, int code) {
        super(message);
        this.errorCode = code;
    }

    public ResponseException(String message, String code) {
        super(message);
        this.errorCodeString = code;
    }

    /**
     * The message is the empty string, so getIntErrorPair gives, for example, (401, "").
     */
    public ResponseException(int code) {
        super("");
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeString() {
        return errorCodeString;
    }

    public Pair<Integer, String> getIntErrorPair() {
        return new Pair<Integer, String>(errorCode, getMessage());
    }

    public Pair<String, String> getStringErrorPair() {
        return new Pair<String, String>(errorCodeString, getMessage());
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
