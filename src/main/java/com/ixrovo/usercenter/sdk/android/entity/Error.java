/*
 * Carries an error code, a message and raw response text, and moves errors through a Throwable.
 * getThrowable writes the public fields as fastjson JSON into the Throwable message, and get
 * parses that message back into an Error. getUnknownThrowable wraps a fallback error with code
 * -100 and its text from StringUtil. getResponse parses responseContent into a class the caller
 * chooses.
 */
package com.ixrovo.usercenter.sdk.android.entity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixrovo.usercenter.utils.StringUtil;

/**
 * 错误详情数据实体
 *
 */


public class Error {

    public int    code;

    public String message;

    public String responseContent;


    public Error() {

    }

    public Error(int _errorCode, String _errorMessage) {

        code = _errorCode;

        message = _errorMessage;
    }

    public Error(int _errorCode, String _errorMessage, String _responseContent) {

        this(_errorCode, _errorMessage);

        responseContent = _responseContent;
    }


    public static Throwable getUnknownThrowable(Context context) {
        return getThrowable(getUnknownError(context));
    }


    public static Throwable getThrowable(Error error) {

        String errorJson = JSON.toJSONString(error);

        return new Throwable(errorJson);
    }


    private static Error getUnknownError(Context context) {

        Error error = new Error();

        error.code = -100;

        error.message = StringUtil.getErrorMessage(context, error.code);

        return error;
    }


    /**
     * Expects the Throwable message to be JSON made by getThrowable; fields missing from that JSON
     * keep their defaults of 0 or null.
     */
    public static Error get(Throwable throwable) {

        Error error = JSON.parseObject(throwable.getMessage(), Error.class);

        return error;
    }


    public <T> T getResponse(Class<T> cls) {

        // Null or empty responseContent returns null without any parsing.
        return TextUtils.isEmpty(responseContent) ? null : JSON.parseObject(responseContent, cls);
    }

}
