package com.ixrovo.speech.UnisoundSpeech;

/**
 * The pajk_ext value sent with a voiceprint or living-detection session: the business type
 * (1 register, 2 login, 3 verify, 4 reset, 5 living detection) and the version of this format.
 */
public class CPajkExt {
    public int bizType;
    public int version;

    public CPajkExt(int bizType, int version) {
        this.bizType = bizType;
        this.version = version;
    }
}
