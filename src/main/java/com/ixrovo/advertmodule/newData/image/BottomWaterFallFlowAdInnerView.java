/*
 * Image ad slot for the bottom waterfall feed. It has no layout, image size or booth code of its
 * own, and it reports a show event through the auto-exposure service registered at construction.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

/*
    底部聚合页||下滑商城展示的瀑布流广告位
 */

public class BottomWaterFallFlowAdInnerView extends AdsImageView {


    public BottomWaterFallFlowAdInnerView(Context context) {
        this(context, null);
    }

    public BottomWaterFallFlowAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomWaterFallFlowAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registered with both extra flags set to true, unlike HealthManagerItemView, which passes
        // true and false.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, true);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched matched) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        // Returns null, so this slot has no fixed code to request or report under.
        return  null;
    }

    @Override
    protected String getPicSize() {
        return null;
    }
}
