/*
 * Marked deprecated, this ad image view for booth JQ003 inflates a pop-up card layout and rounds
 * the card's corners by 10 dp. It then loads the first creative's image into the card at a square
 * 300 dp size, and it records no show event itself.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.doctor.R;

/**
 * 首页弹窗广告
 * deprecated
 */
@Deprecated
public class PeriodPopView extends AdsImageView {
    public PeriodPopView(Context context) {
        super(context);
    }

    public PeriodPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "JQ003";
    }

    @Override
    protected String getPicSize() {
        // This builds a square size string: 600 pixels yields "600x600".
        int size = getDp(R.dimen.dp_300);
        return size + "x" + size;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View adView = mInflater.inflate(R.layout.layout_ads_period_pop, this, false);
        CardView cardView = (CardView) adView.findViewById(R.id.pop_ad_cv);
        ImageView imageView = (ImageView) adView.findViewById(R.id.pop_ad_iv);
        // The corner radius is set before the image loads, and the int from getDp is widened to
        // the float that setRadius takes.
        cardView.setRadius(getDp(R.dimen.dp_10));
        ADNewModel.Api_ADROUTER_Creative mCreative = ad.creatives.get(0);
        displayImage(imageView, mCreative, getPicSize());
        return adView;
    }
}
