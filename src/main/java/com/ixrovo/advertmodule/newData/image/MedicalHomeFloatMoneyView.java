/*
 * Ad image view for booth MP014 that inflates layout_ads_image_hh_get_money and loads the first
 * creative's image into it at a square 65 dp size. A show event is recorded whenever ad data is
 * set, and getPicSize feeds displayImage, so the two stay consistent.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.doctor.R;

/**
 * 问诊一级目录底部赚钱广告入口
 */

public class MedicalHomeFloatMoneyView  extends  AdsImageView {
    public MedicalHomeFloatMoneyView(Context context) {
        super(context);
    }

    public MedicalHomeFloatMoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicalHomeFloatMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP014";
    }

    @Override
    protected String getPicSize() {
        // One dimension is reused for both sides, so the size is always square: 130 pixels gives
        // "130x130".
        int size = getDp(R.dimen.dp_65);
        return size + "x" + size;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View adView = mInflater.inflate(R.layout.layout_ads_image_hh_get_money, this, false);
        ImageView imageView = adView.findViewById(R.id.iv);
        // This needs at least one creative, and a null or empty list fails here before anything is
        // displayed.
        ADNewModel.Api_ADROUTER_Creative mCreative = ad.creatives.get(0);
        displayImage(imageView, mCreative, getPicSize());
        return adView;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean fullPath, View layout,
                             RelativeLayout.LayoutParams layoutParams, int radius) {
        boolean result = super.setADData(ad, fullPath, layout, layoutParams, radius);
        // The event is called after the base binding, and the base result is returned as is.
        imageShowEvent();
        return result;
    }

}
