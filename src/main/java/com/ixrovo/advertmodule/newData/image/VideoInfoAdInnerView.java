/*
 * Ad image view for booth TT074 that adds no child view. It records a show event after both
 * setADData and updateData and passes the base result through unchanged.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * 问诊图片类型广告
 */

public class VideoInfoAdInnerView extends AdsImageView {


    public VideoInfoAdInnerView(Context context) {
        super(context);
    }

    public VideoInfoAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoInfoAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        return "TT074";
    }

    @Override
    protected String getPicSize() {
        // This is a fixed string not scaled by getDp, so it stays 200x54 at every screen density,
        // unlike the dimension-based sizes used elsewhere.
        return "200x54";
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean fullPath, View layout,
                             RelativeLayout.LayoutParams layoutParams, int radius) {
        boolean result = super.setADData(ad, fullPath, layout, layoutParams, radius);
        imageShowEvent();
        return result;
    }

    @Override
    public boolean updateData(ADNewModel.Api_ADROUTER_AdMatched ad, int radius) {
        // Each data refresh also fires the show event, after the base update and regardless of its
        // result.
        boolean result = super.updateData(ad, radius);
        imageShowEvent();
        return result;
    }
}
