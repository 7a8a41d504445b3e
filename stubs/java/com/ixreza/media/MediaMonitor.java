// Stand-in for the APM agent's media monitor: it keeps the latest state of the stream being played
// or pushed (url, quality, last error) in memory and logs errors. Nothing is uploaded.
package com.ixreza.media;

import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

public class MediaMonitor {
    private static final String TAG = "MediaMonitor";

    private static String sPlayUrl;
    private static JSONObject sPullInfo;
    private static JSONObject sPushInfo;
    private static boolean sPlaying;
    private static boolean sPublishPaused;
    private static int sBitrate;
    private static int sFps;
    private static int sWidth;
    private static String sLastError;

    private static void error(String what) {
        sLastError = what;
        Log.w(TAG, what);
    }

    public static void onPausePlayStream() {
        sPlaying = false;
    }

    public static void onResumePlayStream() {
        sPlaying = true;
    }

    public static void onStartPlay() {
        sPlaying = true;
    }

    public static void startPlay(String streamId) {
        sPlaying = true;
    }

    public static void stopPlay(String path) {
        sPlaying = false;
    }

    public static void startPlayingStream(int streamId) {
        sPlaying = true;
    }

    public static void startPlayingAudienceStream(int streamId) {
        sPlaying = true;
    }

    public static void stopPlayingStream(int streamId) {
        sPlaying = false;
    }

    public static void onErrorPush(int error, String message) {
        error("push error " + error + ": " + message);
    }

    public static void onErrorAudience(int error, String message) {
        error("audience error " + error + ": " + message);
    }

    public static void onConnectSuccess(String trackTag) {
        Log.d(TAG, "connected " + trackTag);
    }

    public static void onNetDisconnect() {
        error("network disconnected");
    }

    public static void onStreamDisconnect(int streamId, String message) {
        error("stream " + streamId + " disconnected: " + message);
    }

    public static void onFirstFrame(String path, int width, int height) {
        sWidth = width;
        Log.d(TAG, "first frame " + path + " " + width + "x" + height);
    }

    public static void onNetStatusUpdate(int bitrate, int sendKBytes, int receiveKBytes, int fps) {
        sBitrate = bitrate;
        sFps = fps;
    }

    public static void pausePublishing(boolean pause) {
        sPublishPaused = pause;
    }

    public static void dispatchMediaError(int error, int extra) {
        error("media error " + error + "/" + extra);
    }

    public static void onPlayerError(int what, int extra) {
        error("player error " + what + "/" + extra);
    }

    public static void setPlayUrl(String url) {
        sPlayUrl = url;
    }

    public static void setPullInfo(JSONObject pullInfo) {
        sPullInfo = pullInfo;
    }

    public static void setPushInfo(JSONObject pushInfo) {
        sPushInfo = pushInfo;
    }

    public static void onPlayerQualityUpdate(int width, String path, int bitrate, int fps) {
        sWidth = width;
        sBitrate = bitrate;
        sFps = fps;
    }

    public static void onPlayQualityUpdate(int bitrate, String trackId, int fps, int resWidth) {
        sBitrate = bitrate;
        sFps = fps;
        sWidth = resWidth;
    }

    public static void onPublishQualityUpdate(int bitrate, String trackId, int fps, int resWidth) {
        sBitrate = bitrate;
        sFps = fps;
        sWidth = resWidth;
    }

    public static void setMediaPlayMessage(Message msg) {
        if (msg != null) {
            Log.d(TAG, "player message " + msg.what);
        }
    }
}
