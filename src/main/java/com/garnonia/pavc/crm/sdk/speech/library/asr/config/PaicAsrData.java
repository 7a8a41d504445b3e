package com.garnonia.pavc.crm.sdk.speech.library.asr.config;

/**
 * Configuration data the ASR environment holds once loaded (PaicAsrEnv.getConfig()).
 */
public class PaicAsrData {
}
