/*
 * Checked base exception that the API exceptions in this package extend.
 */
package com.ixrovo.mobileapi.api.exception;

public class JKException extends Exception {

    public JKException(String detailMessage) {
        super(detailMessage);
    }
}
