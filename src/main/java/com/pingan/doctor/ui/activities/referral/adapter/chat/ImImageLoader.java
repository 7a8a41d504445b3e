/*
 * Lazily created shared loader that turns a storage key into a public thumbnail URL of the
 * requested size and has Glide show the result cropped to a circle, as the chat rows do for sender
 * avatars.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pingan.doctor.tfs.TFSToPathManager;

/**
 * IM消息图片加载器
 */

public class ImImageLoader {

    private static ImImageLoader mImageLoader;

    /**
     * 私有构造，不允许外部实例化
     */
    private ImImageLoader() {
    }

    public static ImImageLoader getInstance() {
        if (mImageLoader == null) {
            mImageLoader = new ImImageLoader();
        }
        return mImageLoader;
    }

    /**
     * 加载圆形图片
     *
     * @param context 上下文
     */
    public void loadCircleImage(Context context, ImageView imageView, String tfsKey, int width, int height) {
        // Width and height only set the size of the requested thumbnail; every chat row passes 48
        // by 48.
        String url = TFSToPathManager.get().getPublicThumbImageUrl(tfsKey, width, height);
        Glide.with(context).load(url).circleCrop().into(imageView);
    }
}
