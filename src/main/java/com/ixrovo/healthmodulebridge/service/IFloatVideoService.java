/*
 * Reads and updates a flag saying whether small-window video playback is on, and closes other
 * small-window players for a given Context.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

public interface IFloatVideoService {

    IFloatVideoService DEFAULT = new IFloatVideoService() {

        @Override
        public boolean getFloatVideoStatus() {
            return false;
        }

        // DEFAULT discards the value, so getFloatVideoStatus still returns false after
        // setFloatVideoStatus(true).
        @Override
        public void setFloatVideoStatus(boolean isOpen) {

        }

        @Override
        public void closeOtherFloatVideo(Context context) {

        }
    };

    /**
     * @return 当前是否开启小窗播放
     */
    boolean getFloatVideoStatus();

    /**
     * @param isOpen 更新为是否开启小窗播放
     */
    void setFloatVideoStatus(boolean isOpen);

    /**
     * 关闭其他的小窗播放
     *
     * @param context 当前Context
     */
    void closeOtherFloatVideo(Context context);
}
