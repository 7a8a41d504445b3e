/*
 * Lists upload result codes with their reasons: 0 is success, negative codes are failures, and a
 * positive code means the file was too large.
 */
package com.ixrovo.consult.im.internal.store;

/**
 * 错误码类型
 */
public enum UpLoadErrorCode {

    SUCCESS(0,"上传成功"),
    NOT_FOUND_FILE(-1,"文件不存在"),
    FILE_EMPTY(-2,"文件为空"),
    UPLOAD_FAILED(-4,"上传失败"),
    IO_EXCEPTION(-5,"请求超时"),
    UNKNOW_ERROR(-6,"未知错误"),
    NOT_ADD_UPLOAD_FUNCTION(-7,"缺少实现上传方法"),
    FILE_TOO_LARGE(1,"文件太大");


    private int code;
    private String reason;

    UpLoadErrorCode(int code, String description) {
        this.code = code;
        this.reason = description;
    }

    /**
     * Any positive code, for example 5, maps to FILE_TOO_LARGE. A non-positive code without a
     * constant, such as -3, maps to UNKNOW_ERROR.
     */
    public static UpLoadErrorCode getInstance(int code) {

        if(code > 0) {
            return FILE_TOO_LARGE;
        } else {
            for (UpLoadErrorCode res : values()) {
                if (res.code == code) {
                    return res;
                }
            }
            return UNKNOW_ERROR;
        }
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

}
