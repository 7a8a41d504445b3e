package com.ixrovo.speech.UnisoundSpeech.ModelVpr;

/**
 * Living-detection verdict of the server.
 */
public class UlcAction {
    public boolean success;
    public int errCode;
    public String msg;
}
