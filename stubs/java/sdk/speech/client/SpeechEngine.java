// Stand-in for the Unisound speech SDK's understander (the engine that streams audio to the
// recognition server; not served by Maven Central). It keeps the options it is given and reads the
// audio source while a session runs, but it has no recognizer: a started session ends with an
// error once the audio has been read or the session is stopped (a cancelled one ends silently).
package sdk.speech.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechEngine {
    /** Error reported by a session: no recognition service is present. */
    public static final int ERROR_NO_RECOGNIZER = -63001;
    private static final int EVENT_RECORDING_START = 1101;
    private static final int EVENT_RECORDING_STOP = 1102;

    private final Map<Integer, Object> mOptions = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioSource mAudioSource;
    private MessageListener mListener;
    private volatile Thread mSession;
    private volatile boolean mCancelled;

    public SpeechEngine(Context context, String appKey, String secret) {
    }

    public void setOption(int key, Object value) {
        synchronized (mOptions) {
            mOptions.put(key, value);
        }
    }

    public Object getOption(int key) {
        synchronized (mOptions) {
            return mOptions.get(key);
        }
    }

    public void setAudioSource(AudioSource source) {
        mAudioSource = source;
    }

    public void setListener(MessageListener listener) {
        mListener = listener;
    }

    /** 0: the engine is ready to start sessions. */
    public int init(String config) {
        return 0;
    }

    public synchronized void start() {
        if (mSession != null) {
            return;
        }
        final AudioSource source = mAudioSource;
        mCancelled = false;
        mSession = new Thread(() -> {
            post(l -> l.onEvent(EVENT_RECORDING_START, 0));
            if (source != null && source.openAudioIn() == 0) {
                byte[] buffer = new byte[3200];
                // About one second of 16 kHz audio is read, then the session ends.
                for (int i = 0; i < 10 && mSession == Thread.currentThread(); i++) {
                    if (source.readData(buffer, buffer.length) < 0) {
                        break;
                    }
                }
                source.closeAudioIn();
            }
            post(l -> l.onEvent(EVENT_RECORDING_STOP, 0));
            if (!mCancelled) {
                post(l -> l.onError(ERROR_NO_RECOGNIZER, "speech recognition service is not available"));
            }
            synchronized (SpeechEngine.this) {
                if (mSession == Thread.currentThread()) {
                    mSession = null;
                }
            }
        }, "SpeechEngine");
        mSession.start();
    }

    public synchronized void stop() {
        mSession = null;
    }

    public synchronized void cancel() {
        mCancelled = true;
        mSession = null;
    }

    public void release(int type, String value) {
        stop();
        mListener = null;
    }

    private interface Call {
        void on(MessageListener listener);
    }

    private void post(Call call) {
        mHandler.post(() -> {
            MessageListener listener = mListener;
            if (listener != null) {
                call.on(listener);
            }
        });
    }
}
