/*
 * An AdsBannerView that adds only the booth code it returns. Its three constructors hand their
 * arguments unchanged to the superclass, so it can be built in code or from a layout.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Banner of booth LV002.
 */
public class LSMediaPlayView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "LV002";
    }

    public LSMediaPlayView(Context context) {
        super(context);
    }

    public LSMediaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSMediaPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
