/*
 * Ad image view for booth WR012 that inflates a treasure pop-up layout and loads the first
 * creative's image at a 255 by 290 dp size. It also passes the layout's tag view to setTagData
 * with the same creative. A show event is recorded after every setADData call, whatever the base
 * method returns.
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

public class TreasurePopView extends AdsImageView {
    public TreasurePopView(Context context) {
        super(context);
    }

    public TreasurePopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TreasurePopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "WR012";
    }

    @Override
    protected String getPicSize() {
        // Width comes first, then height: 510 and 580 pixels give "510x580".
        return getDp(R.dimen.dp_255) + "x" + getDp(R.dimen.dp_290);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View adView = mInflater.inflate(R.layout.layout_treasure_pop, this, false);
        ImageView imageView = adView.findViewById(R.id.pop_ad_treasure_iv);
        // The image and the tag both come from the first creative, so the list must hold at least
        // one entry.
        ADNewModel.Api_ADROUTER_Creative mCreative = ad.creatives.get(0);
        displayImage(imageView, mCreative, getPicSize());
        setTagData(adView.findViewById(R.id.pop_ad_treasure_tag), mCreative);
        return adView;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean fullPath, View layout,
                             RelativeLayout.LayoutParams layoutParams, int radius) {
        boolean result = super.setADData(ad, fullPath, layout, layoutParams, radius);
        imageShowEvent();
        return result;
    }
}
