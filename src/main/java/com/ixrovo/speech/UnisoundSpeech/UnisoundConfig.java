package com.ixrovo.speech.UnisoundSpeech;

/**
 * Settings of the speech service: app key and secret and the server addresses, set through
 * YzsUtil.SetUnisoundEnvCfg, the recognition domains and sample rates, and whether understanding
 * (NLU) runs with recognition.
 */
public class UnisoundConfig {
    public static String appKey = "";
    public static String secret = "";
    public static String ASR_SERVER_ADDR = "";
    public static String TTS_SERVER_ADDR = "";
    public static boolean OPEN_NLU = false;
    /** Recognition domains; the app recognises in the medical one. */
    public static final String[] arrayDomain = {"general", "poi", "song", "movie", "medical"};
    /** Sample rates in Hz. */
    public static final int[] arraySample = {16000, 8000};
}
