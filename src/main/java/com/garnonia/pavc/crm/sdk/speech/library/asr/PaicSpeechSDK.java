package com.garnonia.pavc.crm.sdk.speech.library.asr;

import android.content.Context;

import com.garnonia.pavc.crm.sdk.speech.library.BuildConfig;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizer;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.PaicAsrRecognizerListener;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.RecognizerType;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.module.PaicAsrFile;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.module.PaicAsrRecord;
import com.garnonia.pavc.crm.sdk.speech.library.asr.recognizer.module.PaicAsrStream;
import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicILog;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

import java.util.Map;

/**
 * Entry point of the speech SDK.
 */
public class PaicSpeechSDK {

    /**
     * Static entry point only, so it cannot be instantiated.
     */
    private PaicSpeechSDK() {
    }

    /**
     * INIT initialization, call at initial time
     *
     * @param context Context
     * @param status  Initialization callback
     */
    public static void init(Context context, InitStatusListener status) {
        // Same as the three-argument form, called with no configuration.
        init(context, null, status);
    }

    /**
     * Log printing
     *
     * @param openLog Whether to print log
     * @param log     Allow users to define print log, can pass printing framework class instance
     */
    public static void openLog(boolean openLog, PaicILog log) {
        // The on/off switch always applies. A null logger leaves the logger that was set before in
        // place.
        PaicLog.openLog(openLog);
        if (log != null) {
            PaicLog.setLog(log);
        }
    }

    /**
     * INIT initialization, call at the initial time
     *
     * @param context           Context
     * @param asrConfig         Environment configuration
     * @param initStatusListene Initialization state callback
     */
    public static void init(Context context, PaicAsrConfig asrConfig, final InitStatusListener initStatusListene) {
        // Fails fast on a null context with IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    /**
     * Get sdk version number
     *
     * @return version number
     */
    public static String version() {
        // Read from the build configuration, so it always matches the packaged build.
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Initialization callback
     */
    public interface InitStatusListener {
        /**
         * Initialization successfully
         *
         * @param success true is successful, false failure
         */
        void onInitStatus(boolean success, Map<String, String[]> map, PaicSpeechError error);
    }

    /**
     * Returns null for any type without a case below. A null type throws NullPointerException from
     * the switch.
     */
    public static PaicAsrRecognizer create(RecognizerType type, AudioType audioType, PaicAsrRecognizerListener listener) {
        PaicAsrRecognizer recognizer = null;
        switch (type) {
            case Stream:
                recognizer = new PaicAsrStream(audioType, listener);
                break;
            case Record:
                recognizer = new PaicAsrRecord(audioType, listener);
                break;
            case File:
                recognizer = new PaicAsrFile(audioType, listener);
                break;
        }
        return recognizer;
    }

}
