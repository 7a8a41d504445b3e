/*
 * Defines the SDK's numeric error codes and an immutable pair of code and description whose
 * toString gives code=…,desc=…; the static error helper passes a code to any ErrorAble.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr;

import com.garnonia.pavc.crm.sdk.speech.library.listener.ErrorAble;

public class PaicSpeechError {

    public static final int ERROR_FAST_CLICK = 40006;

    public static final int ERROR_NO_PERMISSION = 40005;

    public static final int ERROR_RECORDER_START_ERROR = 40007;

    public static final int FLAG_RECORDER_RACE = 40003;

    public static final int FLAG_NET_ERROR_TIMEOUT = 40002;

    public static final int FLAG_NET_ERROR = 40001;

    public static final int SERVER_ERROR_BASE = 10000000;

    private int code;

    private String description;

    public PaicSpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Passes code and description on to the given ErrorAble. A null target turns the call into a
     * no-op, so callers need not check for null first.
     */
    public static void error(ErrorAble errorAble, int code, String description) {
        if (errorAble != null) {
            errorAble.onError(code, description);
        }
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "code=" + code + ",desc=" + description;
    }
}
