/*
 * Replaces the current page's dot with a pill-shaped rounded rectangle 2.5 diameters long and
 * keeps the other pages as circles. measureLength sizes the row for count - 1 circles plus one
 * pill. drawIndicators draws each slot in the page colour and outline, shifting the circles after
 * the current page to make room, then paints the fill over the pill. All of this reuses the
 * paints, radius, orientation, pageCount, currentPage and measuredSize set up by the base class
 * constructor and setters.
 */
package com.ixrovo.advertmodule.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.pingan.doctor.R;


public class RectCirclePageIndicator extends CirclePageIndicator {
    /**
     * Rectangle holding the current page's page colour and outline, reset on every draw.
     */
    private RectF mRectSelect = new RectF();
    /**
     * Rectangle holding the fill drawn over the current page.
     */
    private RectF mRectFill = new RectF();

    public RectCirclePageIndicator(final Context context,
            final AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public RectCirclePageIndicator(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        fillPaint.setAntiAlias(true);
    }

    /**
     * Sizes the row for count - 1 circles plus one pill; with 3 pages, radius 4, stroke 1 and no
     * padding that is 16 + 16 + 20 + 1 + 1 = 54.
     */
    @Override
    protected int measureLength(final int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        int result;
        final int count = pageCount;
        if (orientation == 0) {
            final double maxFillWidth = radius * 2 * 2.5;
            final float paddingLR = getPaddingLeft() + getPaddingRight();
            final float radiusSpace = (count - 1) * 2 * radius + (count - 1)
                    * radius * 2;
            result = (int) (paddingLR + radiusSpace + maxFillWidth
                    + strokePaint.getStrokeWidth() + 1);
        } else {
            final double maxFillWidth = radius * 2 * 2.5;
            final float paddingTB = getPaddingTop() + getPaddingBottom();
            final float radiusSpace = (count - 1) * 2 * radius + (count - 1)
                    * radius * 2;
            result = (int) (paddingTB + radiusSpace + maxFillWidth
                    + strokePaint.getStrokeWidth() + 1);
        }
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        // Because && binds tighter than ||, a nonzero result that differs from the spec replaces
        // it even under EXACTLY; measuredSize then stores the returned size rather than the raw
        // result.
        int size = specSize;
        if (measuredSize != result && measuredSize != 0) {
            requestLayout();
            size = result;
        } else if (result != 0 && result != specSize
                || specMode != MeasureSpec.EXACTLY) {
            size = result;
        }
        measuredSize = size;

        return size;
    }

    @Override
    protected void drawIndicators(final Canvas canvas) {
        final int count = pageCount;
        if (count == 0 || count == 1) {
            return;
        }
        int paddingBegin;
        int paddingFixed;
        if (orientation == 0) {
            getWidth();
            paddingBegin = getPaddingLeft();
            getPaddingRight();
            paddingFixed = getPaddingTop();
        } else {
            getHeight();
            paddingBegin = getPaddingTop();
            getPaddingBottom();
            paddingFixed = getPaddingLeft();
        }
        // Slots step 4 radii as in the base class, and the pill starts where its slot's circle
        // would start.
        final float diameter = radius * 4;
        final float fixed = paddingFixed + strokePaint.getStrokeWidth() / 2
                + radius;
        float thisBegin = paddingBegin + strokePaint.getStrokeWidth() / 2
                + radius;
        float radius = this.radius;
        if (strokePaint.getStrokeWidth() > 0) {
            radius -= strokePaint.getStrokeWidth() / 2.0f;
        }
        for (int iLoop = 0; iLoop < count; iLoop++) {
            if (iLoop == currentPage) {
                final float cx = iLoop * diameter + thisBegin;
                if (orientation == 0) {
                    final float left = cx - this.radius;
                    final float top = fixed - this.radius;
                    // The pill is 5 radii long, 3 radii longer than a circle; with radius 4 and
                    // stroke 1 at page 0 it spans 0.5 to 20.5.
                    final float right = (float) (left + this.radius * 2 * 2.5);
                    final float bottom = top + 2 * this.radius;

                    if (mRectSelect == null) {
                        mRectSelect = new RectF(left, top, right,
                                bottom);
                    }
                    mRectSelect.set(left, top, right, bottom);
                } else {
                    final float left = fixed - this.radius;
                    final float top = cx - this.radius;
                    final float right = left + 2 * this.radius;
                    final float bottom = (float) (top + this.radius * 2 * 2.5);

                    if (mRectSelect == null) {
                        mRectSelect = new RectF(left, top, right,
                                bottom);
                    }
                    mRectSelect.set(left, top, right, bottom);
                }
                if (pagePaint.getAlpha() > 0) {
                    canvas.drawRoundRect(mRectSelect, radius, radius, pagePaint);
                }
                // The outline uses the full radius for its corners, so a pill 2 radii thick gets
                // semicircular ends.
                if (radius != this.radius) {
                    canvas.drawRoundRect(mRectSelect, this.radius, this.radius,
                            strokePaint);
                }
            } else {
                float cx = thisBegin + (iLoop * diameter);
                // Pages after the current one make room for its wider rect
                if (iLoop > currentPage) {
                    // This shift equals the pill's extra 3 radii; continuing the example, pages 1
                    // and 2 centre at 32.5 and 48.5, and the row ends at 53, inside the measured
                    // 54.
                    cx += this.radius * 2 * 1.5;
                }
                float cy;
                if (orientation == 0) {
                    cy = fixed;
                } else {
                    // In a vertical row the offset along the axis moves to y, and x takes the
                    // fixed cross position.
                    cy = cx;
                    cx = fixed;
                }
                if (pagePaint.getAlpha() > 0) {
                    canvas.drawCircle(cx, cy, radius, pagePaint);
                }
                if (radius != this.radius) {
                    canvas.drawCircle(cx, cy, this.radius, this.strokePaint);
                }
            }
        }
        // Draw the filled rounded rect at the current position
        final float cx = diameter * currentPage;
        // Here cx is the current slot's offset from thisBegin, not a centre; the fill covers the
        // same rectangle as the outline but is rounded with the inner radius.
        if (orientation == 0) {
            final float left = thisBegin + cx - this.radius;
            final float top = fixed - this.radius;
            final float right = (float) (left + this.radius * 2 * 2.5);
            final float bottom = top + 2 * this.radius;
            if (mRectFill == null) {
                mRectFill = new RectF(left, top, right,
                        bottom);
            }
            mRectFill.set(left, top, right, bottom);
        } else {
            final float left = fixed - this.radius;
            final float top = cx + thisBegin - this.radius;
            final float right = left + 2 * this.radius;
            final float bottom = (float) (top + this.radius * 2 * 2.5);

            if (mRectFill == null) {
                mRectFill = new RectF(left, top, right,
                        bottom);
            }
            mRectFill.set(left, top, right, bottom);
        }

        // Unlike the base class, the fill is skipped when its alpha is 0.
        if (fillPaint.getAlpha() > 0) {
            canvas.drawRoundRect(mRectFill, radius, radius, fillPaint);
        }
    }

}
