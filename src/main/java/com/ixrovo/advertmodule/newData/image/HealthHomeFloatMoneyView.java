/*
 * Floating image ad for booth code "MP007". It inflates a layout holding one square image of the
 * first creative. After binding data through the five-argument setADData, it reports a show event
 * at once instead of waiting for exposure.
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
 * Description: 健康领赏的
 */
public class HealthHomeFloatMoneyView extends AdsImageView {

    public HealthHomeFloatMoneyView(Context context) {
        super(context);
    }

    public HealthHomeFloatMoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthHomeFloatMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP007";
    }

    @Override
    protected String getPicSize() {
        // Square size string built from one dimension. For example, a resource that resolves to
        // 195 px gives "195x195", and a missing resource gives "0x0".
        int itemW = getDp(R.dimen.dp_65);
        return itemW + "x" + itemW;
    }

    /**
     * The creatives list must be non-null and non-empty, because its first entry is read without a
     * check.
     */
    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched itemData) {
        // init view
        View root = mInflater.inflate(R.layout.layout_ads_image_hh_get_money, this, false);
        // Inflated without attaching to this view, so the returned root can be added by the
        // inherited binding code.
        ImageView iv = root.findViewById(R.id.iv);

        // fill data
        ADNewModel.Api_ADROUTER_Creative creative = itemData.creatives.get(0);
        displayImage(iv, creative, getPicSize());

        return root;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matched, boolean isFromNet, View frameView, RelativeLayout.LayoutParams frameLayoutParams, int position) {
        // The show is reported right after binding, whatever flag the super call returned.
        boolean flag = super.setADData(matched, isFromNet, frameView, frameLayoutParams, position);

        // float event
        imageShowEvent();

        return flag;
    }
}
