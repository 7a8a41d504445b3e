/*
 * Banner view for booth MP011 that returns 4.1666665 from the scale hook and 4000 from getTime.
 * These are the same values as MedicalTopVipView2; only the booth code differs.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

public class MedicalTopNormalView2 extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "MP011";
    }

    @Override
    protected Float getScaleValue() {
        return 4.1666665F;
    }

    @Override
    protected int getTime() {
        return 4 * 1000;
    }


    public MedicalTopNormalView2(Context context) {
        super(context);
    }

    public MedicalTopNormalView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicalTopNormalView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
