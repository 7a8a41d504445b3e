package com.ixrovo.widgetutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn inside the largest circle that fits its content area. setup() runs whenever the
 * size changes; subclasses extend it to place their own decorations.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    /** Radius of the drawn circle, set by setup(). */
    protected float radius;
    /** Extra distance from the circle's edge for decorations placed around it. */
    protected float radiusOffset;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    /** Recomputes the clip circle from the current size and padding. */
    protected void setup() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        radius = Math.max(0, Math.min(width, height) / 2f);
        if (radius > 0) {
            clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                    radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
