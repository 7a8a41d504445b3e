/*
 * Image ad slot with fixed booth code "MP024", no custom layout and no custom image size. It
 * registers with the auto-exposure service in its constructor, and that service's callback reports
 * a show event.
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
 * Description: 健康管理 slot
 */
public class HealthManagerItemView extends AdsImageView {


    public HealthManagerItemView(Context context) {
        this(context, null);
    }

    public HealthManagerItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthManagerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registered with flags true and false, unlike the waterfall slot, which passes true
        // twice.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, false);
    }

    @Override
    protected String getBoothCode() {
        // Fixed code used for requests and tracking. With default SPM parts and position 0, the
        // key becomes "ad.adpage.ad_MP024.1".
        return "MP024";
    }

    @Override
    protected String getPicSize() {
        return null;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched itemData) {
        // Returns no custom view, leaving display to the inherited image handling.
        return null;
    }

}
