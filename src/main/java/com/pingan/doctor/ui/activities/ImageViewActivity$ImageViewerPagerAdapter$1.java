package com.pingan.doctor.ui.activities;

import android.app.Activity;
import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImageViewActivity$ImageViewerPagerAdapter$1 implements View.OnClickListener {
    final ImageViewActivity.ImageViewerPagerAdapter adapter;

    ImageViewActivity$ImageViewerPagerAdapter$1(ImageViewActivity.ImageViewerPagerAdapter imageViewerPagerAdapter) {
        adapter = imageViewerPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mContext instanceof Activity) {
            ((Activity) adapter.mContext).finish();
        }
    }
}
