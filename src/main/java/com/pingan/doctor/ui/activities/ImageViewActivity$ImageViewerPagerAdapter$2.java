package com.pingan.doctor.ui.activities;

import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageViewActivity$ImageViewerPagerAdapter$2 implements RequestListener<Object> {
    final ImageViewActivity.ImageViewerPagerAdapter adapter;

    ImageViewActivity$ImageViewerPagerAdapter$2(ImageViewActivity.ImageViewerPagerAdapter imageViewerPagerAdapter) {
        adapter = imageViewerPagerAdapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Object> target, boolean z) {
        adapter.riv_image.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target<Object> target, DataSource dataSource, boolean z) {
        ((ImageViewActivity) adapter.mContext).showMore();
        adapter.riv_image.setVisibility(View.VISIBLE);
        return false;
    }
}
