/*
 * Banner view for booth MP005 that returns the same scale value, 3.3, and getTime value, 4000, as
 * MedicalTopNormalView. Only the booth code differs between the two.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

public class MedicalTopVipView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "MP005";
    }

    @Override
    protected int getTime() {
        return 4 * 1000;
    }


    @Override
    protected Float getScaleValue() {
        return 3.3F;
    }

    public MedicalTopVipView(Context context) {
        super(context);
    }

    public MedicalTopVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicalTopVipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
