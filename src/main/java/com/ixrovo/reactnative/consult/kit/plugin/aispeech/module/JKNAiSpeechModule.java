/*
 * Exposes speech features to JavaScript: text-to-speech (create, play, pause, resume, stop and
 * release by control id), speech recognition (create, record, set an audio source, recognize data
 * or a file) and an understander addressed by its id. initialize obtains the IAiSpeech
 * implementation from the bridge set up by the base class and registers the module for host
 * lifecycle events, which are forwarded to the same implementation. Every React method is a
 * pass-through to it.
 */
package com.ixrovo.reactnative.consult.kit.plugin.aispeech.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import rnbridge.speech.IAiSpeech;

/**
 * Each React method forwards to aiSpeech and does nothing when it is null, meaning no bridge
 * exists or the bridge is not an IAiSpeech. In that case the JS callbacks passed in are never
 * invoked, so JS callers waiting on them get no answer.
 */
public class JKNAiSpeechModule extends BasicMedicJavaModule<IAiSpeech> implements LifecycleEventListener{
    /**
     * Name under which JavaScript finds the module; getName returns it, and the base class also
     * hands it to RnBridgeFactory to choose the bridge.
     */
    public final static String RN_NAME = "JKNAiSpeechModule";

    /**
     * Set once in initialize and null before that, so calls arriving earlier fall through the null
     * checks and are dropped.
     */
    private IAiSpeech aiSpeech;

    public JKNAiSpeechModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void RNSetupUSCSDKConfigure() {
        if (aiSpeech != null) {
            aiSpeech.RNSetupUSCSDKConfigure();
        }
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void setTTSAddress(String address, String nickname, String type) {
        if (aiSpeech != null) {
            aiSpeech.setTTSAddress(address, nickname, type);
        }
    }

    @ReactMethod
    public void createTTSWithCommonSetting(boolean isAutoYunPlay, Callback resultCallback) {
        if (aiSpeech != null) {
            // resultCallback is handed over unchanged, so when it runs and with what arguments is
            // up to the implementation.
            aiSpeech.createTTSWithCommonSetting(isAutoYunPlay, resultCallback);
        }
    }

    @ReactMethod
    public void releaseTTS(String controlId) {
        if (aiSpeech != null) {
            aiSpeech.releaseTTS(controlId);
        }
    }

    @ReactMethod
    public void playText(String controlId, String textToBePlay, Callback resultCallback) {
        if (aiSpeech != null) {
            // The JS order (controlId, textToBePlay) is swapped here, because the implementation
            // takes the text first and the control id second.
            aiSpeech.playText(textToBePlay, controlId, resultCallback);
        }
    }

    @ReactMethod
    public void pauseSynthesizer(String controlId) {
        if (aiSpeech != null) {
            aiSpeech.pauseSynthesizer(controlId);
        }
    }

    @ReactMethod
    public void resumeSpeaking(String controlId) {
        if (aiSpeech != null) {
            aiSpeech.resumeSpeaking(controlId);
        }
    }

    @ReactMethod
    public void setSynthesizerOption(String key, String value, String controlId) {
        if (aiSpeech != null) {
            aiSpeech.setSynthesizerOption(key, value, controlId);
        }
    }

    @ReactMethod
    public void getSynthesizerStatusWithControlId(String controlId, Callback statusCallback) {
        if (aiSpeech != null) {
            // The status comes back through statusCallback, since React methods here return void.
            aiSpeech.getSynthesizerStatusWithControlId(controlId, statusCallback);
        }
    }

    @ReactMethod
    public void stopSynthesizer(String controlId) {
        if (aiSpeech != null) {
            aiSpeech.stopSynthesizer(controlId);
        }
    }

    @ReactMethod
    public void resumeSynthesizer(String controlId) {
        if (aiSpeech != null) {
            aiSpeech.resumeSynthesizer(controlId);
        }
    }

    @ReactMethod
    public void synthesizeText(String text, String controlId) {
        if (aiSpeech != null) {
            aiSpeech.synthesizeText(text, controlId);
        }
    }

    @ReactMethod
    public void createASRWithCommonSetting(boolean autoYun, Callback commonASRCallback) {
        if (aiSpeech != null) {
            aiSpeech.createASRWithCommonSetting(autoYun, commonASRCallback);
        }
    }

    @ReactMethod
    public void releaseASR(String asrControlId) {
        if (aiSpeech != null) {
            aiSpeech.releaseASR(asrControlId);
        }
    }

    @ReactMethod
    public void startRecodeVoice(String fileName) {
        if (aiSpeech != null) {
            aiSpeech.startRecodeVoice(fileName);
        }
    }

    @ReactMethod
    public void setAudioSource(String audioFilePath) {
        if (aiSpeech != null) {
            aiSpeech.setAudioSource(audioFilePath);
        }
    }

    @ReactMethod
    public void startRecognizeData(String asrControlId) {
        if (aiSpeech != null) {
            aiSpeech.startRecognizeData(asrControlId);
        }
    }

    @ReactMethod
    public void recognizeAudioFile(String audioPath, String asrControlId) {
        if (aiSpeech != null) {
            // JS passes the audio path first, but the implementation receives the recognizer
            // control id first and the path second.
            aiSpeech.recognizeAudioFile(asrControlId, audioPath);
        }
    }

    @ReactMethod
    public void setUnderstanderOption(String key, String value, String understanderId) {
        if (aiSpeech != null) {
            aiSpeech.setUnderstanderOption(key, value, understanderId);
        }
    }

    @ReactMethod
    public void getUnderstanderOption(String key, String understanderId, Callback callback) {
        if (aiSpeech != null) {
            aiSpeech.getUnderstanderOption(key, understanderId, callback);
        }
    }

    @ReactMethod
    public void uploadUnderstanderUserData(ReadableMap userData, String understanderId) {
        if (aiSpeech != null) {
            // userData is passed on as the React ReadableMap, with no conversion in this module.
            aiSpeech.uploadUnderstanderUserData(userData, understanderId);
        }
    }

    @ReactMethod
    public void startUnderstanderWithTag(String inputData, String understanderId) {
        if (aiSpeech != null) {
            aiSpeech.startUnderstanderWithTag(inputData, understanderId);
        }
    }

    @ReactMethod
    public void stopUnderstander(String understanderId) {
        if (aiSpeech != null) {
            aiSpeech.stopUnderstander(understanderId);
        }
    }

    @ReactMethod
    public void cancelUnderstander(String understanderId) {
        if (aiSpeech != null) {
            aiSpeech.cancelUnderstander(understanderId);
        }
    }

    @ReactMethod
    public void compileUserData(String dataList, String type, ReadableArray words, String understanderId) {
        if (aiSpeech != null) {
            // Arguments are reordered: JS gives dataList, type, words, understanderId, and the
            // implementation gets understanderId, type, words, dataList.
            aiSpeech.compileUserData(understanderId, type, words, dataList);
        }
    }

    @ReactMethod
    public void uploadAndSaveRecordVoice(Callback successCallback, Callback errorCallback) {
        if (aiSpeech != null) {
            // Both callbacks are passed through; which of them runs is decided by the
            // implementation.
            aiSpeech.uploadAndSaveRecordVoice(successCallback, errorCallback);
        }
    }

    @ReactMethod
    public void playSynWav(String fileName) {
        if (aiSpeech != null) {
            aiSpeech.playSynWav(fileName);
        }
    }

    @Override
    public void initialize() {
        // super.initialize must come first: it creates the bridge that getImpl reads, so reversing
        // the order would leave aiSpeech null.
        super.initialize();
        aiSpeech = getImpl(IAiSpeech.class);
        // Registering here means host events reach the implementation only after initialize; the
        // listener is added even when aiSpeech is null.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        if (aiSpeech != null) {
            aiSpeech.onHostResume();
        }
    }

    @Override
    public void onHostPause() {
        if (aiSpeech != null) {
            aiSpeech.onHostPause();
        }
    }

    @Override
    public void onHostDestroy() {
        if (aiSpeech != null) {
            aiSpeech.onHostDestroy();
        }
        // Unregisters after forwarding, so the module stops receiving host events once the host is
        // destroyed; this runs whether or not aiSpeech exists.
        getReactApplicationContext().removeLifecycleEventListener(this);
    }
}
