/*
 * Shared base for the home bottom tab ad image views. Each instance registers with the
 * auto-exposure service at construction, so the service triggers imageShowEvent, and picture size
 * and child view are both fixed to null. Subclasses differ only in the booth code they return.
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
 * Left abstract because getBoothCode is not implemented here; each concrete tab view supplies its
 * own code.
 */
public abstract class HomeBottomTabsAdInnerView extends AdsImageView {

    public HomeBottomTabsAdInnerView(Context context) {
        this(context, null);
    }

    public HomeBottomTabsAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTabsAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain here, so every subclass instance registers once, after
        // super has built the view.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, true);
    }

    @Nullable
    @Override
    protected String getPicSize() {
        // Null is permitted by @Nullable; the base decides what a missing size means for all tab
        // views.
        return null;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched data) {
        // No extra child view is supplied for any of the tab booths.
        return null;
    }
}
