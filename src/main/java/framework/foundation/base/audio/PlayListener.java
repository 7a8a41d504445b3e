package framework.foundation.base.audio;

/**
 * Start and end (finished or stopped) of a playback of {@link AudioPlayer}.
 */
public interface PlayListener {
    void onStart();

    void onStop();
}
