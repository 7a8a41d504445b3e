/*
 * Ad image view for booth SP001 that shows the first creative in a card whose look depends on the
 * booth style. Style 16 uses a full-screen 360 by 640 dp size with square corners, and style 32
 * uses a 300 by 380 dp size with 10 dp rounded corners. A show event is recorded after each
 * setADData call.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.doctor.R;

public class SplashPopView extends AdsImageView {

    /**
     * This caches the full-screen size string, and an empty value means it has not been computed
     * yet.
     */
    private String fullPicSize = "";
    
    public SplashPopView(Context context) {
        super(context);
    }

    public SplashPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "SP001";
    }

    private String getFullPicSize() {
        // The string is computed on first use and reused afterwards: 720 and 1280 pixels give
        // "720x1280".
        if (TextUtils.isEmpty(fullPicSize)) {
            fullPicSize = getDp(R.dimen.dp_360) + "x" + getDp(R.dimen.dp_640);
        }
        return fullPicSize;
    }

    @Override
    protected String getPicSize() {
        int width = getDp(R.dimen.dp_300);
        int height = getDp(R.dimen.dp_380);
        return width + "x" + height;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean fullPath, View layout,
                             RelativeLayout.LayoutParams layoutParams, int radius) {
        boolean result = super.setADData(ad, fullPath, layout, layoutParams, radius);
        imageShowEvent();
        return result;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View adView = mInflater.inflate(R.layout.layout_ads_period_pop, this, false);
        CardView cardView = (CardView) adView.findViewById(R.id.pop_ad_cv);
        ImageView imageView = (ImageView) adView.findViewById(R.id.pop_ad_iv);
        ADNewModel.Api_ADROUTER_Creative mCreative = ad.creatives.get(0);
        ADNewModel.Api_ADROUTER_AdResponseBooth booth = ad.booth;
        // Without a booth the style cannot be read, so the inflated view is returned with no image
        // loaded.
        if (booth == null) {
            return adView;
        }
        // Any style other than 16 or 32 falls through the switch, leaving the image unloaded and
        // the radius as the layout set it.
        switch (booth.style) {
            case 16: { // 全屏
                cardView.setRadius(0);
                displayImage(imageView, mCreative, getFullPicSize());
                break;
            }
            case 32: {
                cardView.setRadius(getDp(R.dimen.dp_10));
                displayImage(imageView, mCreative, getPicSize());
                break;
            }
        }
        return adView;
    }
}
