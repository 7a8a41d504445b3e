/*
 * Keeps one process-wide speech engine session. The engine is initialised once when the singleton
 * is built, and an engine volume listener is registered that fans each volume change out to the
 * VolumeListeners added here. Recognition and recording share one result listener and playback
 * shares one player callback; each start call re-tags them with a control id and a weakly held
 * React context, so events reach JavaScript as "USCCallbackEventName" carrying the id of the most
 * recent start. Recordings are written to a fixed PCM file under a "record" directory, which
 * convertAndUploadVoiceFile passes to VoiceConvertUtil with fixed AMR and temporary paths. Every
 * public method catches and prints exceptions instead of throwing.
 */
package com.pingan.rn.impl.aispeech;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.UnisoundSpeech.UnisoundAsr;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.androidtools.FileUtils;
import com.pingan.rn.impl.aispeech.convert.VoiceConvertUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import framework.internal.logging.base.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class NewAiSpeechManager {

    private static final String SAVE_DIR;
    private static final String mAudioPath;
    private static final String amrPath;
    private static final String temFile;

    static {
        // Runs at class load, before the instance field below is initialised, so the paths are set
        // before the constructor starts any engine work.
        File externalFilesDir = ApplicationWrapper.getAppContext().getExternalFilesDir(null);
        // Falls back to the cache directory when getExternalFilesDir returns null, giving paths
        // such as "<externalFilesDir>/record/orign.pcm".
        SAVE_DIR = (externalFilesDir != null ? externalFilesDir : ApplicationWrapper.getAppContext()
                .getCacheDir()).getAbsolutePath()
                + File.separator + "record";
        mAudioPath = SAVE_DIR + File.separator + "orign.pcm";
        amrPath = SAVE_DIR + File.separator + "record.amr";
        temFile = SAVE_DIR + File.separator + "tempRecord.pcm";

        // Done once per process; every later recording and upload reuses these same three paths.
        FileUtils.createFile(NewAiSpeechManager.mAudioPath);
        FileUtils.createFile(temFile);
        FileUtils.createFile(amrPath);
    }

    /**
     * Created eagerly after the static block, so loading the class also runs the engine
     * initialisation in the constructor.
     */
    public static NewAiSpeechManager instance = new NewAiSpeechManager();
    private final IAsrResultListener asrResultListener = new IAsrResultListener();
    private final PlayerCallback playerCallback = new PlayerCallback();
    /**
     * Holds distinct, non-null listeners in insertion order; addVolumeListener skips duplicates by
     * equals, which for the anonymous listener in AiSpeechImpl is identity.
     */
    private final ArrayList<VolumeListener> volumeListeners = new ArrayList<>();
    private final UnisoundAsr.IAsrVolumeChangeListener changeListener = new UnisoundAsr.IAsrVolumeChangeListener() {
        @Override
        public void OnVolumeChange(int newVolume) {
            // Each registered listener receives the same volume value, in the order it was added.
            Iterator iterator = volumeListeners.iterator();
            while (iterator.hasNext()) {
                VolumeListener volumeListener = (VolumeListener) iterator.next();
                volumeListener.volumeChange(newVolume);
            }
        }
    };

    private NewAiSpeechManager() {
        try {
            // Binds the speech service that every YzsUtil call below goes through.
            YzsUtil.Init();
            YzsUtil.SetPlayTTSMode(false);
            // Routes engine volume callbacks into changeListener, which is the only way
            // VolumeListeners receive values.
            YzsUtil.SetAsrVolumeChangeListener(changeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addVolumeListener(VolumeListener volumeListener) {
        try {
            if (null != volumeListener && !this.volumeListeners.contains(volumeListener)) {
                this.volumeListeners.add(volumeListener);
            }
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
     * 转码并上传
     */
    public void convertAndUploadVoiceFile(Callback uploadSuccess, Callback uploadFailed) {
        try {
            // Always uses the fixed source, AMR and temporary paths, so it uploads whatever the
            // last StartASRWithSaveAudio wrote to mAudioPath.
            VoiceConvertUtil.uploadVoiceFile(mAudioPath, amrPath, temFile, uploadSuccess, uploadFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(ReactContext reactContext, final String text, final String id) {
        try {
            // Recognition is stopped before the empty-text and null-context checks, so even a call
            // that plays nothing ends a running recognition.
            stopASR();
            if (!TextUtils.isEmpty(text) && null != reactContext) {
                // The callback is re-tagged before it is installed and playback starts, so the
                // start event already carries the new id; earlier ids are overwritten.
                playerCallback.busStart(id, reactContext);
                YzsUtil.setIPlayerCallback(this.playerCallback);
                YzsUtil.PlayTTS(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeVolumeListener(VolumeListener volumeListener) {
        try {
            this.volumeListeners.remove(volumeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startASR(ReactContext reactContext, String id) {
        try {
            // A null context or an empty id makes the call do nothing, without an error reaching
            // the caller.
            if (null != reactContext && !TextUtils.isEmpty(id)) {
                this.asrResultListener.busStart(id, reactContext);
                YzsUtil.StartASR(this.asrResultListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRecodeVoice(ReactContext reactContext, String id) {
        try {
            if (null != reactContext && !TextUtils.isEmpty(id)) {
                // Shares the listener with startASR, so whichever of the two ran last decides the
                // asrControlId on every result event.
                this.asrResultListener.busStart(id, reactContext);
                YzsUtil.StartASRWithSaveAudio(mAudioPath, this.asrResultListener);
            }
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
            YzsUtil.StopPlayTTS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns engine playback callbacks into JavaScript events tagged with the id from the last
     * busStart; until busStart runs the context reference is empty and every event is dropped.
     */
    private static class PlayerCallback implements IPlayerCallback {
        private String mTtsControlId;
        /**
         * Starts as an empty reference so get() returns null instead of failing; holding the
         * context weakly means a released context silently stops events.
         */
        private WeakReference<ReactContext> mContextRef = new WeakReference<>(null);

        @Override
        public void onCompleted() {
            if (mContextRef.get() != null) {
                WritableMap args = Arguments.createMap();
                args.putString("ttsControlId", mTtsControlId);
                args.putString("eventType", USCConst.SYNTHE_SIZE_EVENT);
                args.putInt("type", USCConst.USC_TTS_EVENT_PLAYING_END);
                mContextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("USCCallbackEventName",
                                args);
            }
        }


        @Override
        public void onError(int errorCode, String errorMsg) {
            if (mContextRef.get() != null) {
                WritableMap args = Arguments.createMap();
                args.putString("ttsControlId", mTtsControlId);
                args.putString("eventType", USCConst.SYNTHESIZE_ERROR);
                args.putInt("errorCode", errorCode);
                args.putString("errorMsg", errorMsg);
                mContextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("USCCallbackEventName",
                                args);
            }
        }


        @Override
        public void onInitialized() {

        }

        @Override
        public void onRelease() {

        }

        @Override
        public void onStart() {
            if (mContextRef.get() != null) {
                WritableMap args = Arguments.createMap();
                args.putString("ttsControlId", mTtsControlId);
                args.putString("eventType", USCConst.SYNTHE_SIZE_EVENT);
                args.putInt("type", USCConst.USC_TTS_EVENT_PLAYING_START);
                mContextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("USCCallbackEventName",
                                args);
            }
        }


        @Override
        public void onStop() {
            if (mContextRef.get() != null) {
                WritableMap args = Arguments.createMap();
                args.putString("ttsControlId", mTtsControlId);
                args.putString("eventType", USCConst.SYNTHE_SIZE_EVENT);
                // A stop from the engine is reported with the pause type code under the normal
                // synthesize event name.
                args.putInt("type", USCConst.USC_TTS_EVENT_PAUSE);
                mContextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("USCCallbackEventName",
                                args);
            }
        }
        /**
         * Called from play before each playback; replaces both the id and the context reference.
         */
        void busStart(String ttsControlId, ReactContext cxt) {
            mTtsControlId = ttsControlId;
            mContextRef = new WeakReference<>(cxt);
        }
    }

    @Instrumented
    private static class IAsrResultListener implements UnisoundAsr.IAsrResultListener {
        private String mAsrControlId;
        private WeakReference<ReactContext> mContextRef = new WeakReference<>(null);

        @Override
        public void onAsrErrorResult(int nErrorCode, String strDesc) {
        }

        @Override
        public void OnAsrResult(boolean ok,
                                UnisoundAsr.AsrResultType type, String text, String sessionId) {
            // Results arriving after the context is gone, or before the first busStart, are
            // discarded.
            if (mContextRef.get() != null) {
                try {
                    WritableMap args = Arguments.createMap();
                    args.putString("asrControlId", mAsrControlId);
                    args.putString("eventType", "onRecognizeResult");
                    args.putString("strType", type.name());
                    args.putString("asrText", text);
                    args.putString("sessionId", sessionId);
                    mContextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("USCCallbackEventName",
                                    args);
                    // Runs after the emit, so a logging failure cannot stop the event;
                    // logAsrResult also catches its own exceptions.
                    logAsrResult(type, text, sessionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @SuppressWarnings("WeakerAccess")
        private void logAsrResult(UnisoundAsr.AsrResultType type, String text, String sessionId) {
            try {
                // Only complete results are logged; other result types are only emitted.
                if (UnisoundAsr.AsrResultType.VOICE_FULL == type) {
                    JSONObject introduction = new JSONObject();
                    introduction.put("asrControlId", mAsrControlId);
                    introduction.put("eventType", "onRecognizeResult");
                    introduction.put("strType", type.name());
                    introduction.put("asrText", text);
                    // The logged session id comes from YzsUtil.getLastSessionId, not from the
                    // sessionId argument placed in the emitted event.
                    introduction.put("sessionId", YzsUtil.getLastSessionId());

                    Logger.log("OnAsrResult", JSONObjectInstrumentation.toString(introduction));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called by both startASR and startRecodeVoice; the last call wins for id and context.
         */
        void busStart(String asrId, ReactContext context) {
            this.mAsrControlId = asrId;
            mContextRef = new WeakReference<>(context);
        }
    }
}
