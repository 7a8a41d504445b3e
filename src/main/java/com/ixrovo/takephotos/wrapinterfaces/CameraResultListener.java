/*
 * Callback that is handed the absolute path of a captured photo.
 */
package com.ixrovo.takephotos.wrapinterfaces;

public interface CameraResultListener {
    /**
     * 拍摄照片的地址处理
     *
     * @param absolutionPath
     */
    void complete(String absolutionPath);
}
