package com.pingan.doctor.ui.activities;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImageViewActivity$ImageViewerPagerAdapter$1 implements View.OnClickListener {
    final ImageViewActivity.ImageViewerPagerAdapter adapter;

    ImageViewActivity$ImageViewerPagerAdapter$1(ImageViewActivity.ImageViewerPagerAdapter imageViewerPagerAdapter) {
        adapter = imageViewerPagerAdapter;
    }

    @Override
    public native void onClick(View view);
}
