/*
 * Ad image view bound to booth code MP028 that adds nothing of its own. It returns null for both
 * the child view and the picture size and keeps only the three standard view constructors, so
 * everything else is left to AdsImageView.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * 极速问诊帮助广告
 */

public class JigSeeDoctorAdInnerView extends AdsImageView {

    public JigSeeDoctorAdInnerView(Context context) {
        super(context);
    }

    public JigSeeDoctorAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JigSeeDoctorAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        return "MP028";
    }

    @Override
    protected String getPicSize() {
        return null;
    }
}
