/*
 * Plays mono PCM through one streaming AudioTrack, gated by a play-state flag. play() stops and
 * flushes the track and enables writing. write() queues bytes and starts the track if it is not
 * already playing. stop() disables writing, and release() disables it for good and frees the
 * track. All four are synchronized, so a write cannot interleave with stop or release.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

import com.garnonia.pavc.crm.sdk.speech.library.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;

public class AudioManager {

    private volatile AudioTrack mTrack;
    private int mSize;
    /**
     * 0 means stopped, 1 means writes are accepted and -1 means released; once it is -1, play()
     * cannot set it back to 1.
     */
    private int playState = 0;
    private final String TAG = AudioManager.class.getSimpleName() + "[" + Integer.toHexString(hashCode()) + "]";

    public int getSize() {
        return mSize;
    }

    public AudioManager(int bufferCount) {
        this(AudioType.FORMAT_8K_16bit, bufferCount);
    }

    public AudioManager(AudioType config, int bufferCount) {
        int audioFormat;
        if (config.getByteCount() == 1) {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        }
        // Minimum buffer size in bytes for this rate and encoding; the track gets this times
        // bufferCount, so a bufferCount of 4 gives four minimum buffers.
        mSize = AudioTrack.getMinBufferSize(config.getSampleRate(), AudioFormat.CHANNEL_OUT_MONO, audioFormat);
        mTrack = new AudioTrack(android.media.AudioManager.STREAM_MUSIC,
                config.getSampleRate(), AudioFormat.CHANNEL_OUT_MONO, audioFormat,
                mSize * bufferCount, AudioTrack.MODE_STREAM);
    }

    public synchronized void play() {
        if (mTrack != null && mTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mTrack.stop();
        }
        if (mTrack != null) {
            mTrack.flush();
        }
        if (playState >= 0) {
            playState = 1;
        }
    }

    public synchronized void release() {
        playState = -1;
        if (mTrack != null && mTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mTrack.stop();
        }
        if (mTrack != null) {
            mTrack.flush();
            mTrack.release();
        }
    }

    public synchronized void stop() {
        playState = 0;
        if (mTrack != null && mTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mTrack.stop();
        }
        if (mTrack != null) {
            mTrack.flush();
        }
    }

    public synchronized void write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Data passed in before play(), or after stop() or release(), is dropped silently.
        if (playState != 1) {
            return;
        }
        if (mTrack != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 the blocking mode is requested explicitly, so the call waits until
                // all bytes are queued.
                mTrack.write(audioData, offsetInBytes, sizeInBytes, AudioTrack.WRITE_BLOCKING);
            } else {
                mTrack.write(audioData, offsetInBytes, sizeInBytes);
            }
            // The track is started only after data has been queued; a failure to start is logged,
            // not thrown.
            if (mTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                try {
                    mTrack.play();
                } catch (Exception e) {
                    PaicLog.e(TAG, e.getMessage(), e);
                }
            }
        }
    }
}
