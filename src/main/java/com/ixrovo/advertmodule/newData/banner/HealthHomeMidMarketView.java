/*
 * Banner view for booth MP025 that keeps every inherited default apart from the booth code. Its
 * setADData override only forwards to the superclass; the parameter is marked @Nullable to show
 * that a null matched ad may be passed.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

public class HealthHomeMidMarketView extends AdsBannerView {

    public HealthHomeMidMarketView(Context context) {
        super(context);
    }

    public HealthHomeMidMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthHomeMidMarketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getBoothCode() {
        return "MP025";
    }

    @Override
    public boolean setADData(@Nullable ADNewModel.Api_ADROUTER_AdMatched matchAd, boolean isLinkRepeat) {
        return super.setADData(matchAd, isLinkRepeat);
    }
}
