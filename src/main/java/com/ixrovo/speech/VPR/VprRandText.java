package com.ixrovo.speech.VPR;

/**
 * Reply of the voiceprint random text request.
 */
public class VprRandText {
    public static class ModelVprRandTextResp {
        public boolean success;
        public String text;
    }
}
