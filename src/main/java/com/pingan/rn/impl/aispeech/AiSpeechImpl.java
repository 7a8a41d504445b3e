/*
 * Maps the React Native speech bridge interface onto the shared NewAiSpeechManager singleton,
 * forwarding recognition, voice recording, upload and text-to-speech calls to it. Control ids
 * returned to JavaScript are a fixed prefix plus a random number, and JavaScript passes the same
 * id back in later calls so that emitted events can be matched to a session. startRecodeVoice
 * lazily creates one volume listener per instance, tags it with the current id and registers it
 * with the manager. uploadAndSaveRecordVoice, cancelUnderstander, stopUnderstander and onDestroy
 * unregister that listener. All events go to JavaScript as "USCCallbackEventName" device events on
 * the context given to the constructor.
 */
package com.pingan.rn.impl.aispeech;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.speech.tools.YzsUtil;

import rnbridge.speech.IAiSpeech;

import java.util.Random;

public class AiSpeechImpl implements IAiSpeech {

    /**
     * Shared by every instance; nextInt(10000) yields 0 to 9999, so an id looks like
     * "ASRControlId_42" or "TTSControlId_9999", and nothing compares it with ids handed out
     * earlier.
     */
    private static final Random RANDOM = new Random();

    /**
     * Used for every manager call and event emission; contexts passed to operation, initialize or
     * onDestroy are not stored.
     */
    private final ReactContext mContext;
    /**
     * Null until the first startRecodeVoice, so the remove calls before that pass null, which
     * ArrayList.remove treats as a no-op when no null was added.
     */
    private VolumeListener volumeListener;

    public AiSpeechImpl(ReactContext context) {
        mContext = context;
    }

    @Override
    public void RNSetupUSCSDKConfigure() {

    }

    @Override
    public void createASRWithCommonSetting(boolean autoReleaseControlId,
                                           Callback callback) {
        // The callback is invoked once, synchronously, with the new id; no engine session is
        // created here, the id only labels later calls.
        callback.invoke("ASRControlId_" + RANDOM.nextInt(10000));
    }

    @Override
    public void getUnderstanderOption(String optionName, String controlId, Callback callback) {

    }

    @Override
    public void setUnderstanderOption(String optionName, String optionValue, String controlId) {

    }

    @Override
    public void operation(ReactContext context, String key,
                          Object... value) {
    }

    @Override
    public void startUnderstanderWithTag(String tagName,
                                         String tag) {
        // tagName is not used; tag becomes the control id, and the manager ignores the call when
        // tag is null or empty.
        NewAiSpeechManager.instance.startASR(mContext, tag);
    }

    @Override
    public void recognizeAudioFile(String asrControlId, String audioPath) {

    }

    @Override
    public void startRecognizeData(String asrControlId) {
        NewAiSpeechManager.instance.startASR(mContext, asrControlId);
    }

    @Override
    public void startRecodeVoice(String asrControlId) {
        // The listener is built once and then reused; because the manager skips duplicates,
        // repeated recordings keep it registered only once.
        if (volumeListener == null) {
            volumeListener = new VolumeListener() {

                // Stays empty until setAsrId runs, so any volume event before that would carry an
                // empty asrControlId.
                String mAsrId = "";

                @Override
                public void setAsrId(String identifier) {
                    mAsrId = identifier;
                }

                @Override
                public void volumeChange(int volume) {
                    WritableMap args = Arguments.createMap();
                    args.putString("eventType", "onRecognizeEvent");
                    // Each volume change becomes one event carrying this fixed type code, the
                    // current id and the raw volume value.
                    args.putInt("type", 1122);
                    args.putString("asrControlId", mAsrId);
                    args.putInt("volume", volume);
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("USCCallbackEventName",
                                    args);
                }
            };
        }
        //添加监听音量
        volumeListener.setAsrId(asrControlId);
        // Registered before recording starts so the first volume callbacks from the engine already
        // reach this listener.
        NewAiSpeechManager.instance.addVolumeListener(volumeListener);
        NewAiSpeechManager.instance.startRecodeVoice(mContext, asrControlId);

    }


    @Override
    public void uploadAndSaveRecordVoice(Callback uploadSuccess, Callback uploadFailed) {
        //移除监听音量
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
        // The listener is removed first so no volume events arrive during conversion; the manager
        // then uploads the recording from its fixed file path and forwards both callbacks.
        NewAiSpeechManager.instance.convertAndUploadVoiceFile(uploadSuccess, uploadFailed);
    }


    @Override
    public void uploadUnderstanderUserData(ReadableMap configure, String controlId) {
    }

    @Override
    public void setAudioSource(String useTTSPlayer) {
    }

    @Override
    public void createTTSWithCommonSetting(boolean defaultSettings, Callback callback) {
        callback.invoke("TTSControlId_" + RANDOM.nextInt(10000));
    }


    @Override
    public void compileUserData(String controlId, String tagName, ReadableArray userData,
                                String compileCallbackName) {
    }

    @Override
    public void getSynthesizerStatusWithControlId(String controlId, Callback success) {
    }

    @Override
    public void setSynthesizerOption(String optionName, String optionValue, String controlId) {
        // Only this option name has an effect, with optionValue handed straight to
        // YzsUtil.setPlayer; every other name, and controlId, is ignored.
        if ("2005".equals(optionName)) {
            YzsUtil.setPlayer(optionValue);
        }
    }

    @Override
    public void playText(String text, String ttsControlId, Callback synthesize) {
        // Start, end, stop and error of playback are reported as events by the manager's player
        // callback, tagged with ttsControlId.
        NewAiSpeechManager.instance.play(mContext, text, ttsControlId);
    }

    @Override
    public void synthesizeText(String text, String controlId) {

    }

    @Override
    public void playSynWav(String controlId) {
    }

    @Override
    public void pauseSynthesizer(String controlId) {
        NewAiSpeechManager.instance.stopPlay();
    }

    @Override
    public void resumeSynthesizer(String controlId) {
    }

    @Override
    public void stopSynthesizer(String controlId) {
        // controlId is not consulted; whatever playback is current is stopped.
        NewAiSpeechManager.instance.stopPlay();
    }

    @Override
    public void resumeSpeaking(String controlId) {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostDestroy() {
        // Only stops playback; the volume listener stays registered until onDestroy,
        // cancelUnderstander, stopUnderstander or an upload removes it.
        NewAiSpeechManager.instance.destroy();
    }

    @Override
    public void cancelUnderstander(String controlId) {
        //移除监听音量
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
        NewAiSpeechManager.instance.cancelASR();
    }

    @Override
    public void stopUnderstander(String controlId) {
        //移除监听音量
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
        NewAiSpeechManager.instance.stopASR();
    }

    @Override
    public void setTTSAddress(String address, String voiceCloudAppkey, String controlId) {
    }

    @Override
    public void initialize(ReactContext reactContext) {
    }

    @Override
    public void onDestroy(ReactContext reactContext) {
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
    }

    @Override
    public void releaseASR(String controlId) {
    }

    @Override
    public void releaseTTS(String controlId) {
    }
}
