package com.garnonia.pavc.crm.sdk.speech.library.asr;

/**
 * Environment configuration for PaicSpeechSDK.init: production or test host (iPrd), an explicit
 * config url, and the bundle id, system and extend values sent with the config request.
 */
public class PaicAsrConfig {

    public boolean iPrd;

    public String url;

    public String bundleId;

    public String system;

    public String extend;
}
