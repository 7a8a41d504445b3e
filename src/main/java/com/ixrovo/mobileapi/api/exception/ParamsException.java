/*
 * Checked exception that carries only a message, for request parameter errors.
 */
package com.ixrovo.mobileapi.api.exception;

public class ParamsException extends JKException{

    public ParamsException(String detailMessage) {
        super(detailMessage);
    }
}
