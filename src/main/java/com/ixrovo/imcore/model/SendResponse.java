/*
 * Holds a send result: integer code, text content and an untyped feature payload.
 */
package com.ixrovo.imcore.model;

import java.io.Serializable;

public class SendResponse implements Serializable {
    public int code;
    public String content;
    public Object feature;
}
