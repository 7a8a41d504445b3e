/*
 * Marked deprecated and described as unusable. It binds booth code "MP008" into a mall product
 * card with a square image, title, current and struck-through original price, ad tag and subtitle.
 * The first creative drives every field.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.pingan.doctor.R;

/**
 * Description: 健康商城, 不可使用
 */
@Deprecated
public class HealthHomeMallView extends AdsImageView {

    public HealthHomeMallView(Context context) {
        super(context);
    }

    public HealthHomeMallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthHomeMallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP008";
    }

    @Override
    protected String getPicSize() {
        // Square size from one dimension. A resource of 489 px would give "489x489".
        int itemW = getDp(R.dimen.dp_163);
        return itemW + "x" + itemW;
    }

    /**
     * Like the floating view, this reads the first creative unchecked, so the list must hold at
     * least one entry.
     */
    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched itemData) {
        // init view
        View root = mInflater.inflate(R.layout.layout_ads_image_hh_mall, this, false);
        ImageView iv = root.findViewById(R.id.iv_item_img);
        FrameLayout flTag = root.findViewById(R.id.fl_item_tag);
        TextView tvTag = root.findViewById(R.id.tv_item_tag);
        TextView tvTitle = root.findViewById(R.id.tv_item_title);
        LinearLayout llPrice = root.findViewById(R.id.ll_item_price);
        TextView tvPriceUnit = root.findViewById(R.id.tv_item_price_unit);
        TextView tvPriceNow = root.findViewById(R.id.tv_item_price_now);
        TextView tvPriceOriginal = root.findViewById(R.id.tv_item_price_original);
        TextView tvAdTag = root.findViewById(R.id.tv_item_ad_tag);
        FrameLayout flAvailable = root.findViewById(R.id.fl_item_available);
        TextView tvHealthGold = root.findViewById(R.id.tv_item_health_gold);

        // fill data
        ADNewModel.Api_ADROUTER_Creative creative = itemData.creatives.get(0);
        // The image uses the same square size string that getPicSize returns.
        displayImage(iv, creative, getPicSize());

        // available
        flAvailable.setVisibility(View.INVISIBLE);

        // title
        if (TextUtils.isEmpty(creative.title)) {
            // A null or empty title is shown as an empty string instead of whatever the TextView
            // held before.
            tvTitle.setText("");
        } else {
            tvTitle.setText(creative.title);
        }

        // price
        if (creative.ext != null && !TextUtils.isEmpty(ADUtils.getMallPriceString(creative.ext.currentPrice))) {
            // The price string is computed once for the check and once for the text. The currency
            // unit and the value are shown or hidden together.
            tvPriceNow.setText(ADUtils.getMallPriceString(creative.ext.currentPrice));
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvPriceNow.setVisibility(View.VISIBLE);
        } else {
            tvPriceUnit.setVisibility(View.GONE);
            tvPriceNow.setVisibility(View.GONE);
        }
        if (creative.ext != null && !TextUtils.isEmpty(ADUtils.getMallPriceString(creative.ext.originalPrice))) {
            // The original price is prefixed with the yen sign and drawn with a strike-through.
            tvPriceOriginal.setText("\u00A5" + ADUtils.getMallPriceString(creative.ext.originalPrice));
            // setFlags replaces all paint flags, which clears anti-aliasing, so the next line
            // turns it back on.
            tvPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceOriginal.getPaint().setAntiAlias(true);// 抗锯齿
        } else {
            // A missing original price only blanks the text, so the view keeps its space in the
            // layout.
            tvPriceOriginal.setText("");
        }

        // ad tag
        setTagData(tvAdTag, creative);

        // gold tips
        if (!TextUtils.isEmpty(creative.subTitle)) {
            // The subtitle line appears only when text exists. Otherwise it is INVISIBLE, so it
            // keeps its space and the card height stays stable.
            tvHealthGold.setVisibility(View.VISIBLE);
            tvHealthGold.setText(creative.subTitle);
        } else {
            tvHealthGold.setVisibility(View.INVISIBLE);
        }

        return root;
    }
}
