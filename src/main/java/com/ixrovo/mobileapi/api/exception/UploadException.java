/*
 * Checked exception for upload failures; the code stays 0 unless the two-argument constructor is
 * used.
 */
package com.ixrovo.mobileapi.api.exception;

public class UploadException extends JKException {
    private int errorCode;

    public UploadException(String detailMessage) {
        super(detailMessage);
    }

    public UploadException(String detailMessage, int errCode) {
        super(detailMessage);
        this.errorCode = errCode;
    }
}
