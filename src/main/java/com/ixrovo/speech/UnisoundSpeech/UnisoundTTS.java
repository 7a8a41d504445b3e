/*
 * Drives the platform TextToSpeech engine as one shared player. init creates the engine, which
 * becomes ready asynchronously. Texts pushed before that wait in mPending and are spoken once the
 * init listener reports success, or dropped if it reports failure. speak always appends to the
 * engine queue; the series flag is only reported through IsStopRunningBeforPlay, and a text is cut
 * off only by Stop or innerStop. Engine progress and errors reach the registered callbacks through
 * dispatch, and sLastTime records the last push, start or finish.
 */
package com.ixrovo.speech.UnisoundSpeech;

import android.content.Context;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.ixrovo.speech.Services.ITtsPlayCallBackAidlInterface;
import com.ixrovo.speech.Services.TTsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speech synthesis of the speech service on the device's text-to-speech engine. In series mode
 * texts queue up; otherwise a new text stops the one playing. The player callbacks hear every
 * step of the playback.
 */
public class UnisoundTTS {
    private static final UnisoundTTS INSTANCE = new UnisoundTTS();
    /**
     * Static and volatile because the static getters read these fields from any thread without the
     * lock.
     */
    private static volatile boolean sSeriesMode = false;
    /**
     * Wall-clock milliseconds of the last push, utterance start or utterance finish.
     */
    private static volatile long sLastTime = 0;

    private final List<ITtsPlayCallBackAidlInterface> mCallbacks = new ArrayList<>();
    private final List<String> mPending = new ArrayList<>();
    private TextToSpeech mEngine;
    private boolean mReady;
    private boolean mFailed;
    private String mRoler = "xiaoli";
    private int mUtterance;

    public static UnisoundTTS getInstant() {
        return INSTANCE;
    }

    /** true: texts play one after another; false: a new text interrupts the current one. */
    public static void setPlayMode(boolean seriesMode) {
        sSeriesMode = seriesMode;
    }

    public static boolean IsStopRunningBeforPlay() {
        return !sSeriesMode;
    }

    public static long GetLastTime() {
        return sLastTime;
    }

    public synchronized void init(Context context) {
        if (mEngine != null) {
            return;
        }
        mFailed = false;
        // The listener takes the same lock as init, and it fills mReady, the voice and the pending
        // queue once the engine reports its status.
        TextToSpeech engine = new TextToSpeech(context.getApplicationContext(), status -> {
            synchronized (UnisoundTTS.this) {
                mReady = status == TextToSpeech.SUCCESS;
                if (!mReady) {
                    mFailed = true;
                    // Clearing the engine on failure lets a later init try again, because init
                    // returns early only while mEngine is set.
                    mEngine = null;
                    // Queued texts are dropped because they can no longer play.
                    mPending.clear();
                    dispatch(cb -> cb.onError(status, "text to speech engine not available"));
                    return;
                }
                mEngine.setLanguage(Locale.CHINESE);
                applyRoler();
                dispatch(ITtsPlayCallBackAidlInterface::onInitialized);
                // Texts that waited are spoken in the order they were pushed.
                for (String text : mPending) {
                    speak(text);
                }
                mPending.clear();
            }
        });
        // If the listener has already reported failure, the new engine is not kept.
        if (mFailed) {
            return;
        }
        mEngine = engine;
        mEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                sLastTime = System.currentTimeMillis();
                dispatch(ITtsPlayCallBackAidlInterface::onStart);
            }

            @Override
            public void onDone(String utteranceId) {
                sLastTime = System.currentTimeMillis();
                dispatch(ITtsPlayCallBackAidlInterface::onCompleted);
            }

            @Override
            public void onError(String utteranceId) {
                dispatch(cb -> cb.onError(TextToSpeech.ERROR, "synthesis failed"));
            }
        });
    }

    public synchronized void push(String text) {
        // The time is updated even when the text is dropped.
        sLastTime = System.currentTimeMillis();
        // When ready, the text is spoken now. When the engine exists but is not ready, the text is
        // queued. With no engine, either before init or after a failure, the text is dropped.
        if (mReady) {
            speak(text);
        } else if (mEngine != null) {
            mPending.add(text);
        }
    }

    private void speak(String text) {
        // Utterance ids run tts1, tts2 and so on, unique for the life of the instance. QUEUE_ADD
        // plays the text after whatever is already queued.
        mEngine.speak(text, TextToSpeech.QUEUE_ADD, null, "tts" + (++mUtterance));
    }

    public synchronized void Stop() {
        innerStop();
        dispatch(ITtsPlayCallBackAidlInterface::onStop);
    }

    /** Stops the playing and queued texts without telling the callbacks. */
    public synchronized void innerStop() {
        mPending.clear();
        if (mEngine != null && mReady) {
            // The pending list is already cleared; the engine is stopped only when it is ready,
            // because before that it has nothing to play.
            mEngine.stop();
        }
    }

    public synchronized void setPlayRoler(String roler) {
        mRoler = roler;
        // The role applies at once when the engine is ready; otherwise the init listener applies
        // it on success.
        applyRoler();
    }

    public synchronized void setTTsParams(TTsBuilder builder) {
        // Only MODEL_SERIES selects series mode; every other mode value selects interrupting.
        setPlayMode(builder.getPlayMode() == TTsBuilder.MODEL_SERIES);
        setPlayRoler(builder.getPlayRoler());
    }

    /** Uses the engine's voice named after the role, where it has one. */
    private void applyRoler() {
        if (!mReady || mRoler == null) {
            return;
        }
        try {
            for (Voice voice : mEngine.getVoices()) {
                // The first voice whose name contains the role string is used. If none matches,
                // the current voice stays.
                if (voice.getName().contains(mRoler)) {
                    mEngine.setVoice(voice);
                    return;
                }
            }
        } catch (RuntimeException ignored) {
            // Some engines list no voices.
        }
    }

    /** The callback that replaces all others. */
    public synchronized void setCallback(ITtsPlayCallBackAidlInterface cb) {
        mCallbacks.clear();
        if (cb != null) {
            mCallbacks.add(cb);
        }
    }

    public synchronized void addCallback(ITtsPlayCallBackAidlInterface cb) {
        // A callback already in the list, compared with equals, is not added twice.
        if (cb != null && !mCallbacks.contains(cb)) {
            mCallbacks.add(cb);
        }
    }

    public synchronized void removeCallback() {
        // Callbacks receive onRelease before they are removed.
        dispatch(ITtsPlayCallBackAidlInterface::onRelease);
        mCallbacks.clear();
    }

    private interface Event {
        void send(ITtsPlayCallBackAidlInterface cb) throws RemoteException;
    }

    private void dispatch(Event event) {
        List<ITtsPlayCallBackAidlInterface> callbacks;
        synchronized (this) {
            // Callbacks run on a copy, so one that adds or removes callbacks does not disturb the
            // loop. Calls coming from the progress listener run outside the lock.
            callbacks = new ArrayList<>(mCallbacks);
        }
        for (ITtsPlayCallBackAidlInterface cb : callbacks) {
            try {
                event.send(cb);
            } catch (RemoteException e) {
                // A RemoteException from one callback is logged, and the remaining callbacks still
                // receive the event.
                e.printStackTrace();
            }
        }
    }
}
