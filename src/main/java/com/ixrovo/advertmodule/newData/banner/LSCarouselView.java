/*
 * Carousel banner for booth LV021. After the inherited setADData has run, it reports a non-click
 * banner event for position 0 when the inherited creative list holds exactly one entry.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.util.List;

public class LSCarouselView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "LV021";
    }

    public LSCarouselView(Context context) {
        super(context);
    }

    public LSCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matchAd, boolean isLinkRepeat) {
        boolean result = super.setADData(matchAd, isLinkRepeat);
        List<ADNewModel.Api_ADROUTER_Creative> booth = mRCBooth;
        // A null list, or a list with zero or several entries, gets no extra event here; a single
        // entry is reported once per setADData call.
        if (booth != null && booth.size() == 1) {
            bannerEvent(0, false);
        }
        return result;
    }
}
