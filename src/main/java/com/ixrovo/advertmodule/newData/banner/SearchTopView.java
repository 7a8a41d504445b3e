/*
 * An AdsBannerView that adds only the booth code it returns. Its three constructors hand their
 * arguments unchanged to the superclass, so it can be built in code or from a layout.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Banner of booth SE001.
 */
public class SearchTopView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "SE001";
    }

    public SearchTopView(Context context) {
        super(context);
    }

    public SearchTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
