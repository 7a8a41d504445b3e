/*
 * Banner view for booth MP004 that returns 3.3 from the scale hook and 4000, written as 4 * 1000,
 * from getTime. It otherwise inherits everything, with the three View constructors forwarded
 * unchanged.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

public class MedicalTopNormalView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "MP004";
    }

    @Override
    protected int getTime() {
        return 4 * 1000;
    }


    @Override
    protected Float getScaleValue() {
        return 3.3F;
    }

    public MedicalTopNormalView(Context context) {
        super(context);
    }

    public MedicalTopNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicalTopNormalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
