/*
 * Contract for a music player that plays an online URL, the contents of a directory or a song
 * list, controls pause, resume, seeking, volume and play mode, and reports changes to registered
 * Callback objects. The integer constants are the codes passed through those callbacks and
 * returned as status values.
 */
package com.pingan.rn.utils.play;

public interface IPlayMusic {
    public final static int CODE_PREPARED_STATUS = 100;
    public final static int NOT_PREPARED = 1;
    /**
     * PREPARED and SUCCESS share 0, while NOT_PREPARED, FAILED and CODE_START share 1, so a value
     * can only be read alongside the call that produced it.
     */
    public final static int PREPARED = 0;
    public final static int SUCCESS = 0;
    public final static int FAILED = 1;
    /**
     * CODE_START through CODE_SEEK_TO_COMPLETE match the state numbers listed on
     * onPlayStatusChanged, where 0 means no state change.
     */
    public final static int CODE_START = 1;
    public final static int CODE_PLAY = 2;
    public final static int CODE_PAUSE = 3;
    public final static int CODE_CHANGE_PRE = 4;
    public final static int CODE_CHANGE_BACK = 5;
    public final static int CODE_ERROR = 6;
    public final static int CODE_NORMAL_COMPLETE = 7;
    public final static int CODE_SEEK_TO_COMPLETE = 8;
    public final static int CODE_REQUEST_LIST = 9;
    public final static int CODE_LIST_NOT_USED = 10;

    public interface Callback {
        /**
         * 0 无状态变化,只毁掉publish  1 start  2 play  3 pause  4 change_pre 5 change_back 6
         * error  7 normal_complete  8 complete, just seekTo end position
         */
        void onPlayStatusChanged(int state, int type);

        /**
         * 播放进度发布
         *
         * @param totalduration
         * @param currentduration
         */
        void onPublish(int totalduration, long currentduration);

        void onBufferingUpdate(int percent);
    }

    public void registerCallback(Callback callback);

    public void unregisterCallback(Callback callback);

    public void playSongListWithRequest();

    public boolean onStartOnlinePlay(String url);

    public boolean onStartPlayDirContent(String dir, boolean loop);

    public boolean playNext();

    public boolean playRandom();

    public boolean playPre();

    public boolean onPause(boolean safe);

    public boolean onPlay(boolean safe);

    public boolean isPlaying();

    public void releasePlayer();

    public boolean setPlayMode(String mode);

    public void setVolume(float left, float lright);

    public String getVolume();

    public void updateMusicList(String mode, boolean isWhiteList);

    public void playCurrentSongList();

    public void isSongListActivityActive(boolean isIt);

    /**
     * Per the state list above, a seek that lands on the end position is reported as state 8
     * rather than 7.
     */
    public void seekTo(int msec);

    public void removeCallbacks();

    public int getTotalDuration();

    public int getCurrentPosition();

    public int getCurrentIndex();

    public int getCurrentBufferPercent();
}
