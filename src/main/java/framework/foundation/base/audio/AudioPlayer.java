/*
 * Wraps a single MediaPlayer shared by the whole app. Starting a new path first stops and releases
 * the current one. Preparation is asynchronous, so playback and onStart come later from the
 * player's prepared callback. Both a natural finish and a manual stop go through stop(), which
 * reports onStop.
 */
package framework.foundation.base.audio;

import android.media.MediaPlayer;

/**
 * Plays voice messages, one at a time; a paused one can be resumed.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    /**
     * Null whenever nothing is loaded; every method checks it under this object's lock before
     * using it.
     */
    private MediaPlayer mPlayer;
    private String mPlayingPath;
    private PlayListener mListener;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void setPlayListener(PlayListener listener) {
        mListener = listener;
    }

    public synchronized String getPlayingPath() {
        return mPlayingPath;
    }

    public synchronized boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public synchronized void play(String path) {
        // Releasing the previous player first keeps playback to one at a time, and it fires onStop
        // for that player.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // A finished track goes through stop, so the player is released and the listener hears
            // onStop just as for a manual stop.
            player.setOnCompletionListener(mp -> stop());
            player.setOnPreparedListener(mp -> {
                mp.start();
                PlayListener listener;
                // The listener is read under the lock but called outside it, so the callback's own
                // work does not run while the lock is held.
                synchronized (AudioPlayer.this) {
                    listener = mListener;
                }
                if (listener != null) {
                    listener.onStart();
                }
            });
            // Stored before prepareAsync so that stop can release the player while it is still
            // preparing.
            mPlayer = player;
            mPlayingPath = path;
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            mPlayer = null;
            mPlayingPath = null;
        }
    }

    public synchronized void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public synchronized void resume() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public synchronized void stop() {
        if (mPlayer == null) {
            return;
        }
        try {
            // stop throws IllegalStateException in some player states; it is ignored because
            // release follows regardless.
            mPlayer.stop();
        } catch (IllegalStateException ignored) {
        }
        mPlayer.release();
        mPlayer = null;
        mPlayingPath = null;
        if (mListener != null) {
            mListener.onStop();
        }
    }
}
