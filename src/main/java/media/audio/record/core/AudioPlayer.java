/*
 * Keeps one MediaPlayer for the whole app. play loads and starts a file after stopping whatever
 * was loaded, or resumes the same file after pause; stop, or reaching the end, releases the
 * player.
 */
package media.audio.record.core;

import android.media.MediaPlayer;

/**
 * Plays back a recording; one player for the app.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mPlayer;
    private String mPath;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Plays the file, or resumes it when it is the paused one. */
    public synchronized void play(String path) {
        // Resumes only when the same path is loaded and paused; after completion the player is
        // already released, so the file is loaded again.
        if (mPlayer != null && path != null && path.equals(mPath) && !mPlayer.isPlaying()) {
            mPlayer.start();
            return;
        }
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stop());
            // prepare blocks until the file is ready; on any failure the new player is released
            // and none is kept.
            player.prepare();
            player.start();
            mPlayer = player;
            mPath = path;
        } catch (Exception e) {
            player.release();
        }
    }

    public synchronized void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                // stop throws in some player states; caught so release still runs.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
            mPath = null;
        }
    }
}
