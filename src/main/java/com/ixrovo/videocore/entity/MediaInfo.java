/*
 * Mutable bean describing one playback request: identifiers, source URI, seek position, a vendor
 * number, a position-callback frequency and an event listener. Callers fill it through setters and
 * read it back through getters, and nothing is validated or derived.
 */
package com.ixrovo.videocore.entity;

import com.ixrovo.videocore.mediaplayer.IPlayerEventListener;

public class MediaInfo {
    private String mInfoId;
    private String mPageSource;
    private String mRoomId;
    private String mTimeCode;
    private String mVideoId;
    private String mVideoType;
    private String mUri;
    /**
     * mSeekTo, mVendor and the callback frequency are zero until set, and the listener is null
     * until set.
     */
    private long mSeekTo;
    private long mVendor;
    private float mCurrentPositionCallbackFrequency;
    private IPlayerEventListener mPlayerEventListener;

    public IPlayerEventListener getPlayerEventListener() {
        return mPlayerEventListener;
    }

    public float getmCurrentPositionCallbackFrequency() {
        return mCurrentPositionCallbackFrequency;
    }

    public String getmInfoId() {
        return mInfoId;
    }

    public String getmPageSource() {
        return mPageSource;
    }

    public String getmRoomId() {
        return mRoomId;
    }

    public long getmSeekTo() {
        return mSeekTo;
    }

    public String getmTimeCode() {
        return mTimeCode;
    }

    public String getmUri() {
        return mUri;
    }

    public long getmVendor() {
        return mVendor;
    }

    public String getmVideoId() {
        return mVideoId;
    }

    public String getmVideoType() {
        return mVideoType;
    }

    public void setPlayerEventListener(IPlayerEventListener playerEventListener) {
        this.mPlayerEventListener = playerEventListener;
    }

    public void setmCurrentPositionCallbackFrequency(float mCurrentPositionCallbackFrequency) {
        this.mCurrentPositionCallbackFrequency = mCurrentPositionCallbackFrequency;
    }

    public void setmInfoId(String mInfoId) {
        this.mInfoId = mInfoId;
    }

    public void setmPageSource(String mPageSource) {
        // Page source, room id, time code and video id turn a null argument into an empty string,
        // while info id, URI and video type store null as given. Any field whose setter was never
        // called is still null, so even the normalised getters can return null.
        this.mPageSource = mPageSource == null ? "" : mPageSource;
    }

    public void setmRoomId(String mRoomId) {
        this.mRoomId = mRoomId == null ? "" : mRoomId;
    }

    public void setmSeekTo(long mSeekTo) {
        this.mSeekTo = mSeekTo;
    }

    public void setmTimeCode(String mTimeCode) {
        this.mTimeCode = mTimeCode == null ? "" : mTimeCode;
    }

    public void setmUri(String mUri) {
        this.mUri = mUri;
    }

    public void setmVendor(long mVendor) {
        this.mVendor = mVendor;
    }

    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId == null ? "" : mVideoId;
    }

    public void setmVideoType(String mVideoType) {
        this.mVideoType = mVideoType;
    }
}
