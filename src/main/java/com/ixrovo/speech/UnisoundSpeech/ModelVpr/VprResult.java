package com.ixrovo.speech.UnisoundSpeech.ModelVpr;

/**
 * Voiceprint verdict of the server; code "0" means passed.
 */
public class VprResult {
    public String code;
    public String message;
}
