package com.ixrovo.videosdk.liveshow.richer;

import android.widget.RelativeLayout;

import com.ixrovo.videosdk.entities.RicherEventContentVO;

/**
 * The quiz room as its player sees it: where the video and its status overlay go, the room to
 * leave, a reload after a playback error, and the quiz events carried by the stream (eventType
 * 0) or the room's chat (eventType 1).
 */
public interface RicherEventListener {
    RelativeLayout getVideoContainer();

    RelativeLayout getVideoStatusContainer();

    long getRoomId();

    void notifyLeaveRoom();

    void onLoadData();

    void onRicherEvent(int eventType, RicherEventContentVO contentVO);

    void onTextEvent(String textMirror);

    void onRoomUpdate(long roomId);

    void onSignalEmpty();

    void onEventEmpty();
}
