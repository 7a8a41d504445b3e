/*
 * Banner view for booth MP012 that returns 4.1666665 from the scale hook and 4000 from getTime. It
 * matches MedicalTopNormalView2 in every override except the booth code.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

public class MedicalTopVipView2 extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "MP012";
    }

    @Override
    protected int getTime() {
        return 4 * 1000;
    }


    @Override
    protected Float getScaleValue() {
        return 4.1666665F;
    }

    public MedicalTopVipView2(Context context) {
        super(context);
    }

    public MedicalTopVipView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicalTopVipView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
