/*
 * Ad image slot whose booth code is assigned at runtime through setBoothCode instead of being
 * fixed. It registers with the auto-exposure service on construction, and that service's callback
 * reports a show event.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

import com.ixrovo.video.mediaplayer.utils.LogUtil;

/**
 * Description: 自定义广告位自动曝光上报
 */
public class AdCommonImageView extends AdsImageView {

    private String boothCode;

    public AdCommonImageView(Context context) {
        this(context, null);
    }

    public AdCommonImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCommonImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registered in the constructor, so every instance reports exposure without extra setup by
        // the host.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        });
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched matched) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        // Until setBoothCode is called, returns "UNKNOWN" and logs the warning. The field then
        // holds "UNKNOWN", so the warning is not logged again.
        if (null == boothCode) {
            boothCode = "UNKNOWN";
            LogUtil.logTagged("ads", "AdCommonImageView !!!no code!!!" );
        }

        return boothCode;
    }

    @Override
    protected String getPicSize() {
        return null;
    }

    /**
     * Updates both the field used by getBoothCode and the booth code stored in the event model.
     */
    public void setBoothCode(String boothCode) {
        this.boothCode = boothCode;
        changeBoothCode(boothCode);
    }
}
