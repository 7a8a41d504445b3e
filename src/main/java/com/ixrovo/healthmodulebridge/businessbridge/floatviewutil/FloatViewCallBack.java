package com.ixrovo.healthmodulebridge.businessbridge.floatviewutil;

/**
 * What the floating video view offers other modules: hiding it, and whether it shows.
 */
public interface FloatViewCallBack {
    void hide();

    boolean isVisibility();
}
