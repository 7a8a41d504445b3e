package com.pingan.doctor.zenrimex.ext;

/**
 * 通话期间全局静音的处理
 */
public final class VideoCallMuteManager {

    /**
     * Static helpers for the microphone mute state. Call removal always resets mute to false.
     */
    public static native boolean isMicrophoneMute();

    /**
     * 检测下是否获取到焦点
     */
    public static native boolean muteAudioFocus(boolean isRequestAgain);


    /**
     * 设置静音状态
     */
    public static native void setMicrophoneMute(boolean isMute);

}
