/*
 * Every request method returns false and no method ever sets mState, so getState stays 0 and
 * getConfId gives -1.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTC SDK's conference channel (the SDK, its engine and its servers are not
 * available here). State 0 idle, 1 joining, 2 joined. With no conference server a join is
 * refused, so the channel stays idle with no participants and every in-conference request
 * fails.
 */
public class JCMediaChannel {

    public static class PropChangeParam {
        public boolean screenShare;
    }

    public static class RecordLocalParams {
    }

    public static class RecordRemoteParams {
    }

    public static class JCConfMergeModeParam {
    }

    private final JCClient mClient;
    private final JCMediaDevice mMediaDevice;
    private final List<JCMediaChannelCallback> mCallbacks = new ArrayList<>();
    private int mState;

    private JCMediaChannel(JCClient client, JCMediaDevice device, JCMediaChannelCallback callback) {
        mClient = client;
        mMediaDevice = device;
        mCallbacks.add(callback);
    }

    public static JCMediaChannel create(JCClient client, JCMediaDevice device, JCMediaChannelCallback callback) {
        return new JCMediaChannel(client, device, callback);
    }

    public void destroy() {
        mCallbacks.clear();
    }

    void removeCallback(JCMediaChannelCallback callback) {
        mCallbacks.remove(callback);
    }

    public int getState() {
        return mState;
    }

    public int getConfId() {
        return -1;
    }

    public List<JCMediaChannelParticipant> getParticipants() {
        return new ArrayList<>();
    }

    public String getScreenRenderId() {
        return null;
    }

    public String getScreenUserId() {
        return null;
    }

    public String getStatistics() {
        return "";
    }

    /**
     * Logs the refused join and returns false without calling onJoin.
     */
    public boolean joinEx(String channelUri, int role) {
        JCLog.error("JCMediaChannel", "Join.No conference server.Uri:%s", channelUri);
        return false;
    }

    public boolean leave() {
        return false;
    }

    public boolean stop() {
        return false;
    }

    public boolean enableUploadAudioStream(boolean enable) { return false; }
    public boolean enableUploadVideoStream(boolean enable) { return false; }
    public boolean enableLocalRecord(boolean enable, RecordLocalParams params) { return false; }
    public boolean enableRemoteRecord(boolean enable, RecordRemoteParams params) { return false; }
    public boolean enableScreenShare(boolean enable) { return false; }
    public boolean requestVideo(JCMediaChannelParticipant participant, int pictureSize) { return false; }
    public boolean requestScreenVideo(String screenRenderId, int pictureSize) { return false; }
    public boolean sendMessage(String type, String content, String toUserId) { return false; }
    public boolean setRatio(float ratio) { return false; }
    public boolean setScreenMode(JCConfMergeModeParam param) { return false; }
}
