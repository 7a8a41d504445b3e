/*
 * Image ad slot with fixed booth code "MP041" and no custom layout or image size. It keeps the
 * standard constructors, relies entirely on inherited loading and binding, and registers no
 * exposure listener.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * Description: 我的服务发现更多 左
 */
public class HealthCenterLeftAdInnerView extends AdsImageView {

    public HealthCenterLeftAdInnerView(Context context) {
        super(context);
    }

    public HealthCenterLeftAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthCenterLeftAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched matched) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        // Fixed code used for requests and tracking of this slot.
        return "MP041";
    }

    @Override
    protected String getPicSize() {
        return null;
    }
}
