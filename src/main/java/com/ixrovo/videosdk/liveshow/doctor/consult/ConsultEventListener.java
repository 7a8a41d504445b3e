package com.ixrovo.videosdk.liveshow.doctor.consult;

import android.view.View;

import java.util.Map;

/**
 * What the consult page asks of the live screen: the stream volume while a doctor's voice reply
 * plays, event reporting, the view popups are anchored to, and new-question notices.
 */
public interface ConsultEventListener {
    void setPlayerVolume(float volume);

    void setDucking(boolean ducking);

    void makeEvent(String eventId, String eventLabel, Map<String, Object> map);

    View getAnchorView();

    void onNewQuestionShown();
}
