package com.pingan.doctor.manager.jpCloud;

import android.content.Context;
import android.view.SurfaceView;

import com.pingan.doctor.manager.BaseListener;

/**
 * 逻辑层的接口
 */
public interface IJpCloudManager
{

    // 语音/视频呼叫的接口
    void audioCall(long userId, String userName);

    /**
     * Video calls take a Context; audio calls do not.
     */
    void videoCall(Context context, long userId, String userName);

    void mute();

    boolean isMute();

    boolean isSpeakerOn();

    void switchCamera();

    void specifyFrontCamera();

    /**
     * 通话状态判断
     *
     * @return
     */
    int getCallState();

    /**
     * 视频通话判断
     *
     * @return
     */
    boolean isVideoCall();

    /**
     * 本地视频取流状态
     *
     * @return
     */
    boolean isLocalVideoUpload();

    /**
     * 对端视频取流状态
     *
     * @return
     */
    boolean isRemoteVideoUpload();

    /**
     * 监听
     *
     * @param l
     */
    public void addListener(BaseListener l);

    /**
     * Pass the same listener instance that was given to addListener.
     */
    public void removeListener(BaseListener l);

    /**
     * 播放混响，是否播放到扬声器上
     *
     * @param b
     */
    void enableSpeaker(boolean b);

    int getCallRemovedReason();

    boolean isInCall();

    /**
     * 初始化
     *
     * @param context
     * @param userId
     * @param userName
     * @param userToken
     */
    void init(Context context, long userId, String userName, String userToken);

    /**
     * 登录视频服务
     */
    void login();

    /**
     * 登出视频服务
     */
    void logout();

    /**
     * 初始化/注册后，视频登录结果
     *
     * @return 成功/失败
     */
    boolean isLoginSuccess();

    /**
     * 释放
     */
    void destroy();

    /**
     * 终止
     */
    void term();

    /**
     * 通话时长
     *
     * @return
     */
    long getDuration();

    /**
     * SurfaceView获得,用于是否打开本地视角的取流
     *
     * @return
     */
    SurfaceView getLocalSurfaceView();

    /**
     * Counterpart of getLocalSurfaceView for the peer's stream.
     */
    SurfaceView getRemoteSurfaceView();

    void recycleSurfaceView();
}
