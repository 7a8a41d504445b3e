/*
 * Banner view for booth JQ001 that overrides the height hook with a value read from dimension
 * resources and otherwise inherits all behaviour.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.util.AttributeSet;
import com.pingan.doctor.R;


public class PeriodCalendarView extends AdsBannerView {

    @Override
    protected String getBoothCode() {
        return "JQ001";
    }

    public PeriodCalendarView(Context context) {
        super(context);
    }

    public PeriodCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getSpecificHeight() {
        // getDimensionPixelOffset converts the dp_280 dimension to pixels for the current display
        // density and truncates it to an int, so the returned height differs from device to
        // device.
        return mADContext.getResources().getDimensionPixelOffset(R.dimen.dp_280);
    }
}
