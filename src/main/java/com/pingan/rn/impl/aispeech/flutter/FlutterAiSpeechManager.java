/*
 * Single shared entry point for speech recognition, recording and text-to-speech, which forwards
 * engine callbacks to an event-stream handler. A caller passes its AiSpeechStreamHandler to
 * startASR, startRecodeVoice or play. The matching inner listener stores that handler weakly and
 * turns each engine callback into an AiSpeechResp posted back through postResp. Volume changes
 * during recognition fan out to every registered VolumeListener. The three audio paths are fixed
 * and shared: recording writes the PCM file, and convertAndUploadVoiceFile reads it together with
 * the temporary and AMR paths. Every public method catches and prints exceptions instead of
 * throwing.
 */
package com.pingan.rn.impl.aispeech.flutter;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.UnisoundSpeech.UnisoundAsr;
import com.ixrovo.speech.tools.YzsUtil;
import com.pingan.rn.impl.aispeech.VolumeListener;
import com.ixrovo.androidtools.FileUtils;
import com.pingan.rn.impl.aispeech.convert.VoiceConvertUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import foundation.core.base.storage.StorageUtil;
import com.ixrovo.eventanalysis.debug.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public final class FlutterAiSpeechManager {

    /**
     * All working audio files sit in one "record" folder under the app storage directory, so the
     * paths are computed once, at class load.
     */
    private static final String SAVE_DIR = StorageUtil.getStorageDir() + File.separator + "record";
    private static final String mAudioPath = SAVE_DIR + File.separator + "orign.pcm";
    private static final String amrPath = SAVE_DIR + File.separator + "record.amr";
    private static final String temFile = SAVE_DIR + File.separator + "tempRecord.pcm";

    static{
        // These run before the instance below is built, so each file is created before any
        // recording or conversion can touch it.
        FileUtils.createFile(mAudioPath);
        FileUtils.createFile(temFile);
        FileUtils.createFile(amrPath);
    }

    /**
     * Eagerly created singleton; its constructor configures the engine, so initialising this class
     * also registers the volume listener.
     */
    public static FlutterAiSpeechManager instance = new FlutterAiSpeechManager();
    private final IAsrResultListener asrResultListener = new IAsrResultListener();
    private final PlayerCallback playerCallback = new PlayerCallback();
    /**
     * Listeners are held strongly until removeVolumeListener is called, and addVolumeListener
     * keeps the list free of duplicates.
     */
    private final ArrayList<VolumeListener> volumeListeners = new ArrayList<>();
    /**
     * The engine calls this with each recognition volume level, and the level goes to every
     * listener in registration order.
     */
    private final UnisoundAsr.IAsrVolumeChangeListener changeListener = volume -> {
        for (VolumeListener listener : volumeListeners) {
            listener.volumeChange(volume);
        }
    };

    private FlutterAiSpeechManager() {
        try {
            // TTS play mode is switched off before the volume listener is registered; a failure in
            // either call is only printed, and the singleton is still created.
            YzsUtil.SetPlayTTSMode(false);
            //设置asr声音大小监听
            YzsUtil.SetAsrVolumeChangeListener(changeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler is held weakly, so once it has been collected the response is dropped silently
     * instead of keeping the handler alive.
     */
    static void postResp(AiSpeechResp resp,  WeakReference<AiSpeechStreamHandler> mEventChannel){
        String logMessage = "postResp=="+resp.toString();
        if (mEventChannel.get() != null)
            mEventChannel.get().post(resp);
    }

    public void addVolumeListener(VolumeListener listener) {
        try {
            // Null and already-registered listeners are ignored, so adding the same listener twice
            // still gives one callback per volume change.
            if (listener == null || volumeListeners.contains(listener)) return;
            volumeListeners.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelASR() {
        try {
            YzsUtil.CancelASR();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the PCM file written by startRecodeVoice to VoiceConvertUtil, along with the temporary
     * and AMR paths; both callbacks are passed straight through for it to invoke.
     */
    public void convertAndUploadVoiceFile(Callback sucCallback, Callback failCallback){

        try {
            VoiceConvertUtil.uploadVoiceFile(mAudioPath, amrPath, temFile,sucCallback, failCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Teardown only stops TTS playback; recognition is not stopped here, and volume listeners stay
     * registered.
     */
    public void destroy() {
        try {
            stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * yzs tts
     */
    public void play(AiSpeechStreamHandler eventChannel,String arg) {
        try {
            // Any running recognition is stopped first, even when arg is empty and nothing is then
            // played.
            stopASR();
            if (!TextUtils.isEmpty(arg)) {
                // The handler is bound before the callback is installed and playback begins, so
                // onStart already has a target to post to.
                playerCallback.busStart(eventChannel);
                YzsUtil.setIPlayerCallback(playerCallback);
                YzsUtil.PlayTTS(arg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeVolumeListener(VolumeListener listener) {
        try {
            volumeListeners.remove(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * yzs asr
     */
    public void  startASR(AiSpeechStreamHandler eventChannel) {
        try {
            Logger.log("AiSpeechEventChannel", "-startASR-now--");
            // Rebinding replaces the previous handler, so results from a session that is still
            // running go to the newest channel.
            asrResultListener.busStart(eventChannel);
            YzsUtil.StartASR(asrResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like startASR, but the engine also saves the captured audio to the fixed PCM path,
     * which convertAndUploadVoiceFile later reads.
     */
    public void startRecodeVoice(AiSpeechStreamHandler eventChannel){
        try {
            asrResultListener.busStart(eventChannel);
            YzsUtil.StartASRWithSaveAudio(mAudioPath,asrResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopASR() {
        try {
            YzsUtil.StopASR();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        try {
            /*
             * 停止播放TTS，无返回
             */
            YzsUtil.StopPlayTTS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Relays recognition results and errors to the handler bound by busStart; one instance serves
     * both startASR and startRecodeVoice.
     */
    @Instrumented
    private static class IAsrResultListener implements UnisoundAsr.IAsrResultListener {

        /**
         * Starts empty, so callbacks that arrive before any busStart are dropped by postResp.
         */
        private WeakReference<AiSpeechStreamHandler> mEventChannel = new WeakReference<>(null);

        @Override
        public void OnAsrResult(boolean finished, UnisoundAsr.AsrResultType artPara, String strResult, String sessionId) {
            // Each result, partial or final, is posted with code 0 and an empty message, carrying
            // the result type name and the text.
            postResp(new AiSpeechResp(0,"",artPara.name(),strResult),mEventChannel);
            logAsrResult(artPara, strResult, sessionId);
            Logger.log("AiSpeechEventChannel", "-OnAsrResult---artPara="+artPara.name()+",strResult="+strResult);
        }

        void busStart(AiSpeechStreamHandler eventChannel){
            mEventChannel = new WeakReference<>(eventChannel);
        }

        @Override
        public void onAsrErrorResult(int errorId, String errorInfo) {
            // Errors are posted with an empty type, while results always carry their enum name, so
            // a receiver can tell the two apart by that field.
            postResp(new AiSpeechResp(errorId,errorInfo,"",""),mEventChannel);
        }

        private void logAsrResult(UnisoundAsr.AsrResultType artPara, String strResult, String sessionId) {
            try {
                // Only VOICE_FULL results are logged as JSON, and the session id is read from
                // YzsUtil.getLastSessionId.
                if (UnisoundAsr.AsrResultType.VOICE_FULL == artPara) {
                    JSONObject data = new JSONObject();
                    data.put("eventType", "onRecognizeResult");
                    data.put("strType", artPara.name());
                    data.put("asrText", strResult);
                    data.put("sessionId", YzsUtil.getLastSessionId());
                    Logger.log("OnAsrResult", JSONObjectInstrumentation.toString(data));
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

    }

    /**
     * Maps TTS lifecycle callbacks to responses whose type field holds a fixed code for each
     * event; release and initialisation are not forwarded.
     */
    private static class PlayerCallback implements IPlayerCallback {

        private WeakReference<AiSpeechStreamHandler> mEventChannel = new WeakReference<>(null);

        void busStart(AiSpeechStreamHandler eventChannel){
            mEventChannel = new WeakReference<>(eventChannel);
        }

        @Override
        public void onCompleted() {
            postResp(new AiSpeechResp(0,"","2107",""),mEventChannel);
        }

        @Override
        public void onError(int error, String message) {
            // Synthesis errors keep the engine's error code and message, with the type set to
            // "onSynthesizeError".
            postResp(new AiSpeechResp(error,message,"onSynthesizeError",""),mEventChannel);
        }

        @Override
        public void onStart() {
            postResp(new AiSpeechResp(0,"","2106",""),mEventChannel);
        }

        @Override
        public void onStop() {
            postResp(new AiSpeechResp(0,"","2108",""),mEventChannel);
        }

        @Override
        public void onRelease() {

        }

        @Override
        public void onInitialized() {

        }

    }

}
