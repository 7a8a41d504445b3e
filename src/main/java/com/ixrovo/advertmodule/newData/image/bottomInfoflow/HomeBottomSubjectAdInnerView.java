/*
 * Large-image ad view for the home bottom info flow, built directly on AdsImageView. Each instance
 * registers with the auto-exposure service at construction so that imageShowEvent fires on
 * exposure, and it reports booth code MP020 with no picture size and no child view.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

/**
 * 大图（内循环）
 */
public class HomeBottomSubjectAdInnerView extends AdsImageView {

    public HomeBottomSubjectAdInnerView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so every instance
        // registers for exposure exactly once per construction.
        this(context, null);
    }

    public HomeBottomSubjectAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomSubjectAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener only forwards to imageShowEvent, so exposure reporting itself lives in
        // AdsImageView.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, true);
    }

    @Override
    protected String getBoothCode() {
        return "MP020";
    }

    @Nullable
    @Override
    protected String getPicSize() {
        // Null is allowed by @Nullable here, leaving the base to handle the absence of a size.
        return null;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched data) {
        return null;
    }
}
