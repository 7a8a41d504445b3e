// Stand-in for the APM agent's live-room record: it keeps the room the user is in, the stream
// being played and the stall (lag) count in memory.
package com.ixreza.media;

import android.util.Log;

public class MessageRepository {
    private static final String TAG = "MessageRepository";
    private static final MessageRepository INSTANCE = new MessageRepository();

    private String roomUserId;
    private String playingTag;
    private boolean publishing;
    private long lagStart;
    private int lagCount;

    public static MessageRepository getInstance() {
        return INSTANCE;
    }

    public synchronized void enterRoom(String userID) {
        roomUserId = userID;
    }

    public synchronized void exitRoom() {
        roomUserId = null;
        playingTag = null;
    }

    public synchronized void startPlay(String userID, String tag) {
        playingTag = tag;
    }

    public synchronized void stopPublishing() {
        publishing = false;
    }

    public synchronized void onStartLags() {
        lagStart = System.currentTimeMillis();
    }

    public synchronized void onEndLags(int bitrate) {
        if (lagStart > 0) {
            lagCount++;
            Log.d(TAG, "lag " + (System.currentTimeMillis() - lagStart) + " ms at " + bitrate + " kbps");
            lagStart = 0;
        }
    }

    public synchronized void onRoomDisconnect(int code) {
        Log.w(TAG, "room " + roomUserId + " disconnected: " + code);
    }
}
