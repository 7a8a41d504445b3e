/*
 * Banner view for booth ML010 that returns a default image resource and the scale value
 * 0.74482757. It swallows touch-downs that land in strips at the top and bottom edges, whose
 * heights the caller sets. After each setADData call whose matched ad has creatives, it also sends
 * a separate show event.
 */
package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

import java.util.List;
import com.pingan.doctor.R;

public class DrugStartupBannerView extends AdsBannerView {

    /**
     * Height in pixels of the strip at the top edge where a touch-down is swallowed; it stays 0
     * until setNoTouchTop is called.
     */
    private int noTouchTop;
    /**
     * Height in pixels of the matching strip at the bottom edge; it is 0 by default, so with both
     * at 0 the whole view counts as inside.
     */
    private int noTouchBottom;

    @Override
    protected String getBoothCode() {
        return "ML010";
    }


    @Override
    protected int getDefaultImageId() {
        return R.drawable.ad_full_screen_default_bg;
    }

    public DrugStartupBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrugStartupBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNoTouchTop(int top) {
        this.noTouchTop = top;
    }

    public void setNoTouchBottom(int bottom) {
        this.noTouchBottom = bottom;
    }

    // Touches starting outside the band between the top and bottom insets are swallowed
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; returning true for the down lets the ViewGroup take the
        // whole gesture, so children never see it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInside(this, ev)) {
                return super.onInterceptTouchEvent(ev);
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchInside(View v, MotionEvent ev) {
        int top = noTouchTop;
        int bottom = noTouchBottom;
        float x = ev.getX();
        float y = ev.getY();
        // With width 1080, height 1920, top 200 and bottom 300, the rect is 0,200 to 1080,1620, so
        // a down at y 100 or y 1700 is intercepted. If top plus bottom reaches the height, the
        // rect is empty, contains always returns false, and every down is swallowed.
        RectF rectF = new RectF(0, top, v.getWidth(), v.getHeight() - bottom);
        return rectF.contains(x, y);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched matchAd, boolean isLinkRepeat) {
        boolean result = super.setADData(matchAd, isLinkRepeat);
        // The extra show event fires only for a non-null ad with at least one creative, and
        // whatever result super returned is passed back unchanged.
        if (matchAd != null) {
            List<ADNewModel.Api_ADROUTER_Creative> creativeList = matchAd.creatives;
            if (creativeList != null && creativeList.size() > 0) {
                onEventShowByDrugStartup();
            }
        }
        return result;
    }

    @Override
    protected Float getScaleValue() {
        return 0.74482757F;
    }

    @Override
    public void setItemDefaultImg(int resID) {
        super.setItemDefaultImg(resID);
    }
}
