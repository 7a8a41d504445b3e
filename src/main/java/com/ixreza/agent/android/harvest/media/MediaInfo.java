/*
 * A static facade through which player and live-stream code reports media events. Most methods
 * forward their arguments unchanged to MediaMonitor, MessageRepository or LiveStreamMonitor. The
 * quality-update and lag methods forward only while AgentConfig has both the agent and media
 * collection enabled. The class keeps a little state of its own: the last frame rate passed to
 * playFps and a weak reference to the latest surface view from setPlayUrl. getLiveFps and
 * getLiveBitrate read values from a live play proxy class by reflection and return 0 when that
 * fails.
 */
package com.ixreza.agent.android.harvest.media;

import android.os.Message;

import com.pingan.media.MediaPlayer;
import com.pingan.palivesdk.framework.sdk.model.PlayOption;
import com.pingan.vod.player.YUVGLSurfaceView;
import com.ixreza.config.AgentConfig;
import com.ixreza.media.LiveStreamMonitor;
import com.ixreza.media.MediaMonitor;
import com.ixreza.media.MessageRepository;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class MediaInfo {

    /**
     * 拉流画面异常
     */
    public static void onPausePlayStream() {
        MediaMonitor.onPausePlayStream();
    }

    /**
     * 拉流画面回复
     */
    public static void onResumePlayStream() {
        MediaMonitor.onResumePlayStream();
    }

    /**
     * 设置播放信息
     */
    private static int playFps;
    /**
     * Weakly holds the last non-null view passed to setPlayUrl, so the view's context can be collected.
     */
    private static WeakReference<YUVGLSurfaceView> sVideoGLSurfaceView;

    /**
     * Only stores the value; no monitor is told of it here.
     */
    public static void playFps(int fps) {
        playFps = fps;
    }

    public static int getPlayFps() {
        return playFps;
    }

    public static int getPlayBitrate() {

        return 0;
    }


    /**
     * 拉流开始
     */
    public static void onStartPlay() {
        MediaMonitor.onStartPlay();
    }

    /**
     * 停止拉流
     */
    public static void stopVideoPlayingStream(int playerStreamID) {
        MediaMonitor.stopPlayingStream(playerStreamID);
    }


    /**
     * 直播拉流成功
     */
    public static void onSuccessAudience() {
    }

    /**
     * 直播推流成功
     */
    public static void onSuccessPush() {
    }

    /**
     * 直播推流失败
     */
    public static void onErrorPush(int error, String erroMsg) {
        MediaMonitor.onErrorPush(error, erroMsg);
    }

    /**
     * 直播拉流失败
     */
    public static void onErrorAudience(int error, String erroMsg) {
        MediaMonitor.onErrorAudience(error, erroMsg);
    }

    /**
     * 连接成功
     */
    public static void onConnectSucc(String trackTag) {
        MediaMonitor.onConnectSuccess(trackTag);
    }

    /**
     * 网络断开，不再加载
     */
    public static void onNetDisconnect() {
        MediaMonitor.onNetDisconnect();
    }

    /**
     * 直播结束拉流
     */
    public static void stopPlayingStream(int streamId) {
        MediaMonitor.stopPlayingStream(streamId);
    }

    /**
     * 推流第一帧
     */
    public static void OnFirstFrameUpdate(String path, int width, int height) {
        MediaMonitor.onFirstFrame(path, width, height);
    }

    /**
     * 网络数据更新
     */

    public static void onNetStatusUpdate(int bitrate, int sendKBytes, int receiveKBytes, int fps) {
        MediaMonitor.onNetStatusUpdate(bitrate, sendKBytes, receiveKBytes, fps);
    }

    /**
     * 拉流失败
     */

    public static void onStreamDisconnect(int streamId, String errMessage) {
        MediaMonitor.onStreamDisconnect(streamId, errMessage);
    }

    public static void pausePublishing(boolean pause) {
        MediaMonitor.pausePublishing(pause);
    }

    /**
     * 视频播放失败  错误码
     */
    public static void dispatchMediaError(int error, int extra) {
        MediaMonitor.dispatchMediaError(error, extra);
    }

    /**
     * 播放地址配置
     */
    public static void setPlayUrl(String url, YUVGLSurfaceView videoGLSurfaceView) {
        // The URL is forwarded on every call, but a null view keeps the previously stored
        // reference rather than clearing it.
        MediaMonitor.setPlayUrl(url);
        if (videoGLSurfaceView != null) {
            sVideoGLSurfaceView = new WeakReference<>(videoGLSurfaceView);
        }
    }

    /**
     * 设置拉流信息
     */
    public static void setPullInfo(JSONObject pullInfo) {
        MediaMonitor.setPullInfo(pullInfo);
    }

    /**
     * 设置推流信息
     */
    public static void setPushInfo(JSONObject pushInfo) {
        MediaMonitor.setPushInfo(pushInfo);
    }


    public static void exitRoomNotCallBack() {
    }

    /**
     * 停止直播推流的访问
     */
    public static void stopPublishing() {
        MessageRepository.getInstance().stopPublishing();
    }

    /**
     * 大会议结束 底层结束会控结束拉流（退出的时候）
     */
    public static void stopSurfacePlayingStream(int streamId) {
        // Makes the same MediaMonitor.stopPlayingStream call as stopVideoPlayingStream and
        // stopPlayingStream.
        MediaMonitor.stopPlayingStream(streamId);
    }

    /**
     * Reports what and extra to MediaMonitor and returns true in every case.
     */
    public static boolean OnError(MediaPlayer mp, int what, int extra) {
        MediaMonitor.onPlayerError(what, extra);
        return true;
    }

    /**
     * Both AgentConfig flags must be true for the update to be forwarded; otherwise it is dropped.
     */
    public static void OnPlayQualityUpdate(int width, String path, int hw_2013, int t) {
        if (AgentConfig.getInstance().isAgentEnabled()) {
            if (AgentConfig.getInstance().isMediaEnabled()) {
                MediaMonitor.onPlayerQualityUpdate(width, path, hw_2013, t);
            }
        }
    }

    public static void OnPublishQualityUpdate(int bitrate, String path, int send_resolution_width, int send_resolution_height, int send_fps) {
        if (AgentConfig.getInstance().isAgentEnabled()) {
            if (AgentConfig.getInstance().isMediaEnabled()) {
                // The same argumentless LiveStreamMonitor call is made by onPauseLiveStream and
                // onResumeLiveStream.
                LiveStreamMonitor.onLiveStreamEvent();
            }
        }
    }

    /**
     * Starts tracking under streamId and returns 1 in every case.
     */
    public static int StartPlay(String streamId, PlayOption option) {
        MediaMonitor.startPlay(streamId);
        return 1;
    }


    public static void StopPlay(String path) {
        MediaMonitor.stopPlay(path);
    }

    public static void startPublishing() {
    }

    public static void onPauseLiveStream() {
        LiveStreamMonitor.onLiveStreamEvent();
    }

    public static void onResumeLiveStream() {
        LiveStreamMonitor.onLiveStreamEvent();
    }

    public static void onPlayQualityUpdate(int bitrate, String trackId, int fps, int resWidth) {
        if (AgentConfig.getInstance().isAgentEnabled()) {

            if (AgentConfig.getInstance().isMediaEnabled()) {
                MediaMonitor.onPlayQualityUpdate(bitrate, trackId, fps, resWidth);
            }
        }
    }

    public static void onPublishQualityUpdate(int bitrate, String trackId, int fps, int resWidth) {
        if (AgentConfig.getInstance().isAgentEnabled()) {
            if (AgentConfig.getInstance().isMediaEnabled()) {
                MediaMonitor.onPublishQualityUpdate(bitrate, trackId, fps, resWidth);
            }
        }
    }


    public static void startAudiencePublishing() {

    }

    /**
     * 收到状态协议
     */
    public static void setMediaPlayMessage(Message msg) {
        MediaMonitor.setMediaPlayMessage(msg);

    }

    /**
     * Loads the proxy class by name at run time, so this class needs no compile-time link to it.
     * If the class is absent or any reflective step throws, the method logs and returns 0.
     */
    public static int getLiveFps() {
        Object livePlayProxyObj;
        Class liveclass;
        // 通过反射调用直播播放代理
        try {
            liveclass = Class.forName("com.pa.rtmp_sdk.common.livestream.liveplay.LivePlayProxy");
            Constructor livecon = liveclass.getDeclaredConstructor();
            livecon.setAccessible(true);
            Method livem = liveclass.getDeclaredMethod("getInstance");
            livem.setAccessible(true);
            // A new object is built through the no-argument constructor and used as the receiver
            // for getInstance. If getInstance is static, Method.invoke ignores that receiver, and
            // the result is the proxy's own instance.
            livePlayProxyObj = livem.invoke(livecon.newInstance());
            Method getFpsMethod = liveclass.getDeclaredMethod("getFps");
            getFpsMethod.setAccessible(true);
            Object object = getFpsMethod.invoke(livePlayProxyObj);
            // The cast unboxes through Integer, so a non-Integer result throws ClassCastException
            // and a null result throws NullPointerException. The catch below turns either into 0.
            return (int) object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    public static int getLiveBitrate() {
        Object livePlayProxyObj;
        Class liveclass;

        // 通过反射调用直播播放代理
        try {
            // Repeats the lookup and instance resolution of getLiveFps on every call; nothing is
            // cached between calls.
            liveclass = Class.forName("com.pa.rtmp_sdk.common.livestream.liveplay.LivePlayProxy");
            Constructor livecon = liveclass.getDeclaredConstructor();
            livecon.setAccessible(true);
            Method livem = liveclass.getDeclaredMethod("getInstance");
            livem.setAccessible(true);
            livePlayProxyObj = livem.invoke(livecon.newInstance());

            // The value comes from getSendBytes and is returned as is, with no conversion to a
            // rate.
            Method getBitrateMethod = liveclass.getDeclaredMethod("getSendBytes");
            getBitrateMethod.setAccessible(true);
            Object object = getBitrateMethod.invoke(livePlayProxyObj);

            return (int) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }

    /*********大会议****************/
    public static void startPlayingStream(int streamId) {
        MediaMonitor.startPlayingStream(streamId);
    }


    public static void startPlayingAudienceStream(int streamId) {
        MediaMonitor.startPlayingAudienceStream(streamId);
    }

    /**
     * 加载卡顿
     */
    public static void onStartLags() {
        // Lag start and end each check the flags separately. If the flags change between the two
        // calls, MessageRepository receives only one side of the pair.
        if (AgentConfig.getInstance().isAgentEnabled()) {
            if (AgentConfig.getInstance().isMediaEnabled()) {
                MessageRepository.getInstance().onStartLags();
            }
        }
    }

    public static void onEndLags(int bitrate) {
        if (AgentConfig.getInstance().isAgentEnabled()) {
            if (AgentConfig.getInstance().isMediaEnabled()) {
                MessageRepository.getInstance().onEndLags(bitrate);

            }
        }
    }

    /**
     * 断流的直播间
     */
    public static void onRoomDisconnect(int code, String message) {
        MessageRepository.getInstance().onRoomDisconnect(code);

    }
    public static void onEndpointsUpdateInfo(int playerStreamID, String[] hosts) {

    }

    //==直播点赞、拉流
    public static void startPlay(String userID, String tag) {
        // Goes to MessageRepository rather than MediaMonitor, as do enterRoom, exitRoom,
        // stopPublishing, onRoomDisconnect and the lag calls.
        MessageRepository.getInstance().startPlay(userID, tag);
    }

    //== 结束直播拉流
    public static void exitRoom() {
        MessageRepository.getInstance().exitRoom();
    }

    public static void enterRoom(String userID) {
        MessageRepository.getInstance().enterRoom(userID);
    }
}
