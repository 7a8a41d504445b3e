/*
 * Holds one speech event's error code, message, status and text for Flutter.
 */
package com.pingan.rn.impl.aispeech.flutter

data class AiSpeechResp(
    var errorCode: Int = 0,
    var errorMsg: String = "",
    /*
     *  录音状态
     */
    var status: String,

    /*
     *  录音status转换后的文本结果
     */
    var str: String
)
