/*
 * Declares the speech calls the consult-kit bridge makes into the app, grouped by the ASR,
 * understander, synthesizer and TTS names they carry; most address a control by its controlId
 * string. Every method returns void, so results reach JS only through the Callback arguments where
 * one is passed.
 */
package rnbridge.speech;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by AiSpeechImpl).
 */
public interface IAiSpeech extends ConsultBridge {
    void RNSetupUSCSDKConfigure();

    /**
     * The callback is the only result channel; a React Native callback may be invoked at most
     * once.
     */
    void createASRWithCommonSetting(boolean autoReleaseControlId, Callback callback);

    void getUnderstanderOption(String optionName, String controlId, Callback callback);

    void setUnderstanderOption(String optionName, String optionValue, String controlId);

    void startUnderstanderWithTag(String tagName, String tag);

    void recognizeAudioFile(String asrControlId, String audioPath);

    void startRecognizeData(String asrControlId);

    void startRecodeVoice(String asrControlId);

    /**
     * One callback for each outcome; each may be invoked at most once.
     */
    void uploadAndSaveRecordVoice(Callback uploadSuccess, Callback uploadFailed);

    void uploadUnderstanderUserData(ReadableMap configure, String controlId);

    void setAudioSource(String useTTSPlayer);

    void createTTSWithCommonSetting(boolean defaultSettings, Callback callback);

    /**
     * compileCallbackName is a plain string, not a Callback, so no result can come back through
     * this call's arguments.
     */
    void compileUserData(String controlId, String tagName, ReadableArray userData, String compileCallbackName);

    void getSynthesizerStatusWithControlId(String controlId, Callback success);

    void setSynthesizerOption(String optionName, String optionValue, String controlId);

    void playText(String text, String ttsControlId, Callback synthesize);

    void synthesizeText(String text, String controlId);

    void playSynWav(String controlId);

    void pauseSynthesizer(String controlId);

    void resumeSynthesizer(String controlId);

    void stopSynthesizer(String controlId);

    void resumeSpeaking(String controlId);

    void onHostPause();

    void onHostResume();

    void onHostDestroy();

    void cancelUnderstander(String controlId);

    void stopUnderstander(String controlId);

    void setTTSAddress(String address, String voiceCloudAppkey, String controlId);

    void releaseASR(String controlId);

    void releaseTTS(String controlId);
}
