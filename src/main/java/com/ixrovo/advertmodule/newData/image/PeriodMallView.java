/*
 * Marked deprecated, this ad image view for booth JQ002 renders a mall product card from the first
 * creative: its image at a square 102 dp size, its title, and the current and original prices from
 * its extension. The price tag and ad tag views are always hidden. The current price and its
 * currency label appear only when a formatted price exists, and the original price is drawn struck
 * through.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;

import java.util.Locale;
import com.pingan.doctor.R;

/**
 * 首页信息流的商城小广告
 * deprecated
 */

@Deprecated
public class PeriodMallView extends AdsImageView {
    public PeriodMallView(Context context) {
        super(context);
    }

    public PeriodMallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodMallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "JQ002";
    }

    @Override
    protected String getPicSize() {
        int size = getDp(R.dimen.dp_102);
        return size + "x" + size;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View adView = mInflater.inflate(R.layout.layout_ads_image_period_mall, this, false);
        ImageView ivProduct = (ImageView) adView.findViewById(R.id.iv_product);
        TextView tvProductName = (TextView) adView.findViewById(R.id.tv_product_name);
        TextView tvPriceTag = adView.findViewById(R.id.tv_price_tag);
        TextView tvPriceNow = adView.findViewById(R.id.tv_price_now);
        TextView tvPriceOriginal = adView.findViewById(R.id.tv_price_original);
        TextView tvItemAdTag = adView.findViewById(R.id.tv_item_ad_tag);
        TextView tvYuanSecurity = adView.findViewById(R.id.tv_yuan);
        // Only the first creative drives the card, and a null or empty creatives list throws here.
        final ADNewModel.Api_ADROUTER_Creative mCreative = ad.creatives.get(0);

        displayImage(ivProduct, mCreative, getPicSize());
        tvProductName.setText(mCreative.title);

        tvPriceTag.setVisibility(View.GONE);
        tvItemAdTag.setVisibility(View.GONE);

        ADNewModel.Api_ADROUTER_Extension ext = mCreative.ext;
        // ext is checked first, so a missing extension short-circuits before currentPrice is read.
        // An empty formatted price also hides the price and its currency label together.
        if (ext == null ||TextUtils.isEmpty(ADUtils.getMallPriceString(ad.creatives.get(0).ext.currentPrice))) {
            tvPriceNow.setVisibility(GONE);
            tvYuanSecurity.setVisibility(GONE);
        } else {
            tvPriceNow.setVisibility(VISIBLE);
            tvYuanSecurity.setVisibility(VISIBLE);
            tvPriceNow.setText(ADUtils.getMallPriceString(ad.creatives.get(0).ext.currentPrice));
        }
        // With no original price the text is cleared, not hidden, so its visibility stays as the
        // layout set it.
        if(ext ==null || TextUtils.isEmpty(ADUtils.getMallPriceString(ad.creatives.get(0).ext.originalPrice))){
            tvPriceOriginal.setText("");
        }else {
            // The fixed English locale keeps the formatting of price_old independent of the device
            // locale.
            tvPriceOriginal.setText(String.format(Locale.ENGLISH, mADContext.getResources().getString(R.string.price_old),
                    ADUtils.getMallPriceString(ad.creatives.get(0).ext.originalPrice)));
            tvPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces the whole flag set and drops anti-aliasing, so anti-aliasing is
            // turned back on after strike-through is applied.
            tvPriceOriginal.getPaint().setAntiAlias(true);
        }
        
        return adView;
    }
}
