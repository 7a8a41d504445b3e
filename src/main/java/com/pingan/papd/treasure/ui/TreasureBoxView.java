package com.pingan.papd.treasure.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TreasureBoxView extends RelativeLayout {

    protected interface  OnShowGiftsListener {
    }

    public interface OnTreasureBoxListener {
    }

    public TreasureBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreasureBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTreasureBoxListener(OnTreasureBoxListener listener) {
    }

    /**
     * Back to the first state: no box shown, nothing running.
     */
    public void reset() {
        clearAnimation();
        setVisibility(GONE);
    }

    /**
     * Stops what the view runs; called when its page goes away.
     */
    public void release() {
        clearAnimation();
        removeAllViews();
    }

    protected void setOnShowGiftsListener(OnShowGiftsListener listener) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
