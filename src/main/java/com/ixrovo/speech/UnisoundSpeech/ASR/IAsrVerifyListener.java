package com.ixrovo.speech.UnisoundSpeech.ASR;

/**
 * Answer of checking a recognised text against the text that was to be read.
 */
public interface IAsrVerifyListener {
    void OnAsrVerifyResponse(boolean finalSuccess, boolean singleSuccess, int remainOps, int code);
}
