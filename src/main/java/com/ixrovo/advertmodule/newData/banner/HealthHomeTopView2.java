/*
 * Banner view for booth MP009 that returns 4.1666665 from the scale hook. Apart from these two
 * overrides it only forwards the three View constructors, so loading and event handling are
 * inherited.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

public class HealthHomeTopView2 extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "MP009";
    }

    @Override
    protected Float getScaleValue() {
        return 4.1666665F;
    }

    public HealthHomeTopView2(Context context) {
        super(context);
    }

    public HealthHomeTopView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthHomeTopView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
