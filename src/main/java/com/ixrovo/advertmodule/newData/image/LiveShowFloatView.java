/*
 * Ad image view for booth LV020. It inflates a float layout and loads the first creative's image
 * into it at a 75 by 100 dp size string, then records a show event each time ad data is set. The
 * same getPicSize string is passed to displayImage, so the two stay in step.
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

public class LiveShowFloatView extends AdsImageView {
    public LiveShowFloatView(Context context) {
        super(context);
    }

    public LiveShowFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveShowFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "LV020";
    }

    @Override
    protected String getPicSize() {
        // Width comes first, then height: if the two dimensions resolve to 150 and 200 pixels,
        // this gives "150x200".
        return getDp(R.dimen.dp_75) + "x" + getDp(R.dimen.dp_100);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View adView = mInflater.inflate(R.layout.layout_ads_image_ls_float, this, false);
        ImageView imageView = adView.findViewById(R.id.iv);
        // Only the first creative is used, and an ad with a null or empty creatives list throws
        // here.
        ADNewModel.Api_ADROUTER_Creative mCreative = ad.creatives.get(0);
        displayImage(imageView, mCreative, getPicSize());
        return adView;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean fullPath, View layout,
                             RelativeLayout.LayoutParams layoutParams, int radius) {
        boolean result = super.setADData(ad, fullPath, layout, layoutParams, radius);
        // The show event fires after the base call whatever it returned, and that result is passed
        // through unchanged.
        imageShowEvent();
        return result;
    }
}
