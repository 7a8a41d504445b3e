/*
 * Shows an image clipped to a rounded rectangle whose four corners can each have their own radius.
 * Radii come from XML attributes at construction or from the setters, and each onDraw rebuilds a
 * clip path from the view's current size and those radii before the image is drawn.
 */
package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import com.pingan.doctor.R;


public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left; all zeros gives square corners.
     */
    private float[] radii = new float[] {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    /**
     * Reused on every draw so onDraw does not allocate a new Path or RectF each frame.
     */
    private Path path = new Path();
    private RectF bounds = new RectF(0f, 0f, 0f, 0f);

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Radii are read as whole pixels; a missing attribute gives 0, which leaves that corner
        // square.
        int topLeftRadiusDimension = attributes.getDimensionPixelSize(R.styleable.RoundCornerImageView_topLeftRadius, 0);
        int topRightRadiusDimension = attributes.getDimensionPixelSize(R.styleable.RoundCornerImageView_topRightRadius, 0);
        int bottomLeftRadiusDimension = attributes.getDimensionPixelSize(R.styleable.RoundCornerImageView_bottomLeftRadius, 0);
        int bottomRightRadiusDimension = attributes.getDimensionPixelSize(R.styleable.RoundCornerImageView_bottomRightRadius, 0);
        // Arguments go in top-left, top-right, bottom-left, bottom-right order; setRadii reorders
        // them for the Path.
        setRadii(topLeftRadiusDimension, topRightRadiusDimension, bottomLeftRadiusDimension, bottomRightRadiusDimension);
        // The TypedArray goes back to the pool once all four values are read and must not be used
        // after this.
        attributes.recycle();
    }

    /**
     * Each radius fills both its x and y slot, so every corner is a circular arc and never an
     * ellipse.
     */
    public void setRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        // Path expects corners as top-left, top-right, bottom-right, bottom-left
        radii = new float[] {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are taken from the current size on every draw, so the clip follows any resize.
        bounds.left = 0f;
        bounds.top = 0f;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        // Clipping before super.onDraw confines the image drawing to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * Each single-corner setter sets the other three to 0: setTopLeftRadius(10) followed by
     * setBottomLeftRadius(8) leaves only the bottom-left corner rounded.
     */
    public void setBottomLeftRadius(float radius) {
        setRadii(0f, 0f, radius, 0f);
    }

    public void setBottomRightRadius(float radius) {
        setRadii(0f, 0f, 0f, radius);
    }

    public void setTopLeftRadius(float radius) {
        setRadii(radius, 0f, 0f, 0f);
    }

    public void setTopRightRadius(float radius) {
        setRadii(0f, radius, 0f, 0f);
    }
}
