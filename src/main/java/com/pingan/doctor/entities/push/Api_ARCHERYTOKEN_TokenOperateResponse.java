/*
 * Token-operation response holding a numeric code and an error message.
 */
package com.pingan.doctor.entities.push;

public class Api_ARCHERYTOKEN_TokenOperateResponse {
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误msg
     */
    public String errorMsg;
}
