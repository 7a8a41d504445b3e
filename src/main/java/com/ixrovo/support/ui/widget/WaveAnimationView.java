/*
 * Draws two concentric filled circles in the centre of the view and animates their size from a
 * stream of level values. setValue maps each value into a target outer radius, and every onDraw
 * moves currentRadius toward that target by moveSpeed pixels, draws both circles and asks for
 * another frame until the target is reached. The inner circle is always the outer radius times
 * radiusRatio. The overridden invalidate drops redraw requests while the window lacks focus, so
 * the self-driven loop pauses and restarts when focus returns. Once running is false, the circles
 * shrink to zero by the same steps.
 */
package com.ixrovo.support.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import com.pingan.doctor.R;


public class WaveAnimationView extends View {
    /**
     * innerEndRadius is used only to build radiusRatio.
     */
    private float innerEndRadius;
    private float outerBeginRadius;
    private float outerEndRadius;
    private float targetRadius;
    private float currentRadius;
    /**
     * Pixels the radius moves per frame; at 0 the radius never changes while running.
     */
    private float moveSpeed;
    private int circleColor;
    private Paint paint;
    private float minValue;
    private float maxValue;
    private Context context;
    private boolean running;
    private float radiusRatio;

    public WaveAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WaveAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs, defStyleAttr);
        initPaint();
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveAnimationView, defStyleAttr, 0);
        typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_innerBeginRadius, 0);
        innerEndRadius = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_innerEndRadius, 0);
        outerBeginRadius = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_outerBeginRadius, 0);
        outerEndRadius = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_outerEndRadius, 0);
        circleColor = typedArray.getColor(R.styleable.WaveAnimationView_circleColor, getResources().getColor(R.color.default_wave_circle_color));
        // moveSpeed is read as a pixel dimension, so its step size scales with screen density.
        moveSpeed = typedArray.getDimensionPixelSize(R.styleable.WaveAnimationView_moveSpeed, 0);
        // Example: innerEndRadius 40 and outerEndRadius 100 give 0.4, so the inner circle stays at
        // 40% of the outer one.
        radiusRatio = innerEndRadius / outerEndRadius;
        // Level range used by setValue, 10 to 100 unless the attributes override it.
        minValue = typedArray.getFloat(R.styleable.WaveAnimationView_minValue, 10.0f);
        maxValue = typedArray.getFloat(R.styleable.WaveAnimationView_maxValue, 100.0f);
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every redraw, including the one onDraw schedules for itself, goes through this check.
     */
    @Override
    public void invalidate() {
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean invalidate;
        float outerRadius, innerRadius;
        // Centre is half the width and height as whole pixels.
        float centerX = (float) (getWidth() >> 1);
        float centerY = (float) (getHeight() >> 1);
        // The radius steps toward the target and is clamped so it lands exactly on it: current 50,
        // target 58, speed 5 gives 55, then 60 clamped to 58, and the next frame asks for no
        // redraw.
        if (running) {
            invalidate = false;
            if (currentRadius != targetRadius) {
                invalidate = true;
                if (currentRadius < targetRadius) {
                    currentRadius += moveSpeed;
                    if (currentRadius > targetRadius) {
                        currentRadius = targetRadius;
                    }
                } else if (currentRadius > targetRadius) {
                    currentRadius -= moveSpeed;
                    if (currentRadius < targetRadius) {
                        currentRadius = targetRadius;
                    }
                }
            }
            outerRadius = this.currentRadius;
            innerRadius = this.currentRadius * radiusRatio;
        } else {
            // The flag is taken before the step, so one last frame is requested after the radius
            // reaches 0.
            invalidate = currentRadius > 0;
            if (currentRadius > 0) {
                currentRadius -= moveSpeed;
                if (currentRadius < 0) {
                    currentRadius = 0;
                }
                outerRadius = this.currentRadius;
                innerRadius = this.currentRadius * radiusRatio;
            } else {
                outerRadius = currentRadius;
                // The inner circle has no radius once stopped and fully shrunk.
                innerRadius = 0;
            }
        }
        String.format("innerRadius: %f, outerRadius: %f", innerRadius, outerRadius);
        // Both circles share one paint; with a translucent circleColor the overlap of the two
        // draws makes the inner disc look denser.
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);
        // Requesting the next frame from inside onDraw keeps the animation going without a timer.
        if (invalidate) {
            invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Regaining focus restarts any animation that paused while redraws were being dropped.
            invalidate();
        }
    }

    /**
     * Starts (true) or stops (false) following the level values; once stopped, the circles shrink
     * to nothing.
     */
    public void setRunning(boolean running) {
        this.running = running;
        // Starts the draw loop so the radius begins moving toward its target or toward 0.
        invalidate();
    }

    /**
     * Values below minValue are ignored and keep the previous target; values above maxValue are
     * clamped. Example: range 10 to 100, outer radii 20 to 110, value 55 gives percent 0.5 and a
     * target of 65.
     */
    public void setValue(float voiceValue) {
        if (!running) {
            return;
        }
        if (voiceValue < minValue) {
            return;
        }
        if (voiceValue > maxValue) {
            voiceValue = maxValue;
        }
        float percent = ((voiceValue - minValue) / (maxValue - minValue));
        targetRadius = outerBeginRadius + (outerEndRadius - outerBeginRadius) * percent;
        String.format("The voice value is: %f, percent: %.2f", voiceValue, percent);
        invalidate();
    }
}
