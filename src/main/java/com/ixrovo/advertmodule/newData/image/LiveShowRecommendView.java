/*
 * Ad image view for booth LV003 that adds no child view and only declares a 107 by 60 dp picture
 * size. It does not fire a show event of its own.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.doctor.R;

public class LiveShowRecommendView extends AdsImageView {
    public LiveShowRecommendView(Context context) {
        super(context);
    }

    public LiveShowRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveShowRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "LV003";
    }

    @Override
    protected String getPicSize() {
        // Built as width x height from dimension resources, so 214 and 120 pixels give "214x120".
        return getDp(R.dimen.dp_107) + "x" + getDp(R.dimen.dp_60);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        return null;
    }
}
