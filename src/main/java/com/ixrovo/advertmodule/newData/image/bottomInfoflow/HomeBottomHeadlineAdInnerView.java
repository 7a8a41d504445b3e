/*
 * Headline image ad view for the home bottom info flow, built directly on AdsImageView rather than
 * on the shared tab base. At construction each instance registers with the auto-exposure service,
 * which calls back imageShowEvent, and it reports booth code MP013 with no picture size and no
 * child view.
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
 * 头条（内循环
 */
public class HomeBottomHeadlineAdInnerView extends AdsImageView {
    public HomeBottomHeadlineAdInnerView(Context context) {
        // The shorter constructors chain to the three-argument one, so exposure registration
        // happens for every constructor that inflation might use.
        this(context, null);
    }

    public HomeBottomHeadlineAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomHeadlineAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration follows super so the view is fully built before the service holds it; the
        // two true flags are passed through unchanged.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        },true,true);
    }

    @Override
    protected String getBoothCode() {
        return "MP013";
    }

    @Nullable
    @Override
    protected String getPicSize() {
        // Null is permitted by @Nullable; the base decides what a missing size means.
        return null;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched data) {
        return null;
    }
}
