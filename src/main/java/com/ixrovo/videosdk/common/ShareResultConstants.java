package com.ixrovo.videosdk.common;

/**
 * The broadcast that reports how a share ended: its action, and the extras holding the result
 * code (ShareConstants.SNS_RESULT_*) and message.
 */
public class ShareResultConstants {
    public static final String ACTION_SHARE_RESULT = "action_share_result";
    public static final String ACTION = ACTION_SHARE_RESULT;
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_CODE = EXTRA_RESULT_CODE;
    public static final String EXTRA_RESULT_MESSAGE = "result_message";
    public static final String EXTRA_MESSAGE = EXTRA_RESULT_MESSAGE;
}
