/*
 * Gives a view a rounded-rectangle outline whose corner radius is capped by the view's shorter
 * side.
 */
package com.ixrovo.video.goods.ui;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundRectViewOutlineProvider extends ViewOutlineProvider {
    private float mRadius = 0;

    @Override
    public void getOutline(View view, Outline outline) {
        if (view == null || outline == null) {
            return;
        }

        float size = Math.min(view.getWidth(), view.getHeight());

        // Example: a 40 by 30 view with radius 50 gets radius 30, while an unmeasured view (size
        // 0) keeps the full radius.
        float radius = 0 < size && size < mRadius ? size : mRadius;

        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }

    public RoundRectViewOutlineProvider setRadius(int radius) {
        // Zero or negative values are ignored and the previous radius is kept; returns this for
        // chaining.
        if (radius > 0) {
            mRadius = radius;
        }

        return this;
    }
}
