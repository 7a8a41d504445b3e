/*
 * An image view that clips its drawing to a rectangle whose corners can each have a different
 * radius. Radii come from XML attributes at construction or from the setters. They are stored as
 * the eight-value array Path.addRoundRect expects and are applied in onDraw by rebuilding a clip
 * path sized to the current view.
 */
package com.ixrovo.videosdk.compoundimage;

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
     * Holds an x and y radius for each corner; all zeros means square corners.
     */
    private float[] radii = new float[] { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    private Path clipPath = new Path();
    private RectF bounds = new RectF(0f, 0f, 0f, 0f);

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoRoundCornerImageView);

        int topLeftRadius = a.getDimensionPixelSize(R.styleable.VideoRoundCornerImageView_topLeftRadius, 0);
        int topRightRadius = a.getDimensionPixelSize(R.styleable.VideoRoundCornerImageView_topRightRadius, 0);
        int bottomLeftRadius = a.getDimensionPixelSize(R.styleable.VideoRoundCornerImageView_bottomLeftRadius, 0);
        int bottomRightRadius = a.getDimensionPixelSize(R.styleable.VideoRoundCornerImageView_bottomRightRadius, 0);

        // The arguments follow setRadii's order, with bottom-right before bottom-left, not the
        // order in which the attributes were read.
        setRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);

        a.recycle();
    }

    // Corners in Path.addRoundRect order: top-left, top-right, bottom-right, bottom-left.
    public void setRadii(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Each corner gets the same x and y radius, so every rounded corner is a circular arc.
        radii = new float[] { topLeftRadius, topLeftRadius,
                              topRightRadius, topRightRadius,
                              bottomRightRadius, bottomRightRadius,
                              bottomLeftRadius, bottomLeftRadius };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are recomputed on each draw so size changes take effect, while the Path and RectF
        // objects are reused across frames.
        bounds.left = 0f;
        bounds.top = 0f;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is painted only inside the rounded
        // shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    /**
     * Each single-corner setter resets the other three corners to zero. For example,
     * setTopLeftRadius(8) followed by setBottomLeftRadius(8) leaves only the bottom-left corner
     * rounded.
     */
    public void setBottomLeftRadius(float radius) {
        setRadii(0, 0, 0, radius);
    }

    public void setBottomRightRadius(float radius) {
        setRadii(0, 0, radius, 0);
    }

    public void setTopLeftRadius(float radius) {
        setRadii(radius, 0, 0, 0);
    }

    public void setTopRightRadius(float radius) {
        setRadii(0, radius, 0, 0);
    }
}
