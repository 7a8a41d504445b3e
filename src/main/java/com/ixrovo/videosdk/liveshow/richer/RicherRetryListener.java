package com.ixrovo.videosdk.liveshow.richer;

/**
 * Host of the quiz-show status view: retries playback, and reports tracking events.
 */
public interface RicherRetryListener {
    void onClick();

    void makeEvent(String eventId, String label);
}
