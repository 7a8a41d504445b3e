/*
 * An AdsBannerView whose only behaviour of its own is the booth code it returns. Its three
 * constructors pass their arguments unchanged to the superclass, for building the view in code or
 * from a layout.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Banner of booth MP001.
 */
public class HealthHomeMiddleView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "MP001";
    }

    public HealthHomeMiddleView(Context context) {
        super(context);
    }

    public HealthHomeMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthHomeMiddleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
