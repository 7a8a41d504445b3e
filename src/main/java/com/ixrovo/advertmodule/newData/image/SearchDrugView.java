/*
 * Ad image view for booth SE010 that supplies no child view or picture size. Instead it ties its
 * show event to the auto exposure service, which calls imageShowEvent through the registered
 * listener.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

/**
 * 问诊搜索药品作为广告位类型
 */

public class SearchDrugView extends AdsImageView {



    /**
     * The shorter constructors chain to the three-argument one, so registration runs exactly once
     * whichever constructor is used.
     */
    public SearchDrugView(Context context) {
        this(context, null);
    }

    public SearchDrugView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SearchDrugView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens in the constructor, so each instance is registered before any ad
        // data is set on it.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        });
    }

    @Override
    protected String getBoothCode() {
        return "SE010";
    }

    @Override
    protected String getPicSize() {
        return null;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        return null;
    }

}
