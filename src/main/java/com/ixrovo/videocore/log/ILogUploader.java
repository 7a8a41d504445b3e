/*
 * Contract for a playback log reporter: store a pull speed, emit one status log per reason code,
 * and free resources when playback ends.
 */
package com.ixrovo.videocore.log;

public interface ILogUploader {
    abstract void setPullSpeed(long speed);

    /**
     * 产生视频播放状态日志，并上报.
     *
     * @param logReason 来源
     */
    abstract void uploadLogPlayerStatus(int logReason);

    /**
     * 销毁不用的变量.
     */
    abstract void release();
}
