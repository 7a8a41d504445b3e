package com.ixrovo.speech.UnisoundSpeech;

/**
 * Recognition part of a server result; result_type is "change", "partial" or "full".
 */
public class Net_asr {
    public String sessionID;
    public String recognition_result;
    public String result_type;
}
