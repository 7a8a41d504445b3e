package com.ixrovo.cameraphontopop.wrapimpl;

import android.content.Intent;

/**
 * Each method receives the Intent built for its step: camera, gallery, user album, PDF or crop.
 */
public interface OnGetPhotosActionListener {

    /**
     * 启用相机
     * @param intent
     */
    void onOpenCamera(Intent intent);

    /**
     * 从图库中选择
     * @param intent
     */
    void onOpenGallery(Intent intent);

    /**
     * 从用户收藏中选择
     * @param intent
     */
    void onOpenUserAlbum(Intent intent);

    /**
     * 有PDF操作
     * @param intent
     */
    void onOpenPDF(Intent intent);

    /**
     * 打开裁剪
     * @param intent
     */
    void onOpenCrop(Intent intent);
}
