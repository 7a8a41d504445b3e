package com.garnonia.pavc.crm.sdk.speech.library.tts;

import androidx.annotation.Keep;

/**
 * 语音合成失败错误码
 */
@Keep
public class TtsCode {

    /** json数据解析错误码 */
    public static final String JSON_PARSE_ERROR = "4100";

    /** 语音合成本地异常 */
    public static final String EXCEPTION_ERROR = "4101";

}
