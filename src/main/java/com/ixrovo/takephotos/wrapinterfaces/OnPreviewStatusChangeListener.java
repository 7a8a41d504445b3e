/*
 * Callback for camera preview events: the preview surface being created or destroyed, and whether
 * each auto-focus attempt succeeded.
 */
package com.ixrovo.takephotos.wrapinterfaces;

public interface OnPreviewStatusChangeListener {

    /**
     * 初始化成功
     */
    void onSurfaceCreated();

    /**
     * 监听surface的消耗
     */
    void onSurfaceDestroyed();

    /**
     * 对焦
     *
     * @param focus_success
     */
    void onTryAutoFocus(boolean focus_success);

}
