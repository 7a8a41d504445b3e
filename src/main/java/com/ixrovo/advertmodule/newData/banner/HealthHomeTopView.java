/*
 * Banner view for booth MP003 that returns 3.14 from the scale hook and otherwise inherits all
 * behaviour, forwarding its three View constructors unchanged.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

public class HealthHomeTopView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "MP003";
    }

    public HealthHomeTopView(Context context) {
        super(context);
    }

    public HealthHomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthHomeTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Float getScaleValue() {
        return 3.14F;
    }
}
