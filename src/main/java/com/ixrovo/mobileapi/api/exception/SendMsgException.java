/*
 * Checked exception for message sending; errorCode stays 0 when it is built from a message alone.
 */
package com.ixrovo.mobileapi.api.exception;

public class SendMsgException extends JKException {
    private int errorCode;

    public SendMsgException(String detailMessage) {
        super(detailMessage);
    }

    public SendMsgException(int code) {
        super("");
        this.errorCode = code;
    }

    public SendMsgException(String detailMessage, int code) {
        super(detailMessage);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
