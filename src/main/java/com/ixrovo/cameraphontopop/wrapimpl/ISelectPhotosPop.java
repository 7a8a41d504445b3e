package com.ixrovo.cameraphontopop.wrapimpl;

import com.ixrovo.cameraphontopop.OperateOptions;

/**
 * 底部弹出菜单基础类，拍照、从图库选图、删除原来图片
 */
public interface ISelectPhotosPop {

    /**
     * 拍摄图片
     * @param mOptions 可变参数，便于扩展
     */
    void onOpenCameraItemListener(OperateOptions mOptions);

    /**
     * 从图库中选择
     * @param mOptions 可变参数，便于扩展
     */
    void onPickPhotosItemListener(OperateOptions mOptions);

    /**
     * Handles the delete item; unlike the camera and gallery items, it takes no options.
     */
    void onDelPhotoItemListener();
}
