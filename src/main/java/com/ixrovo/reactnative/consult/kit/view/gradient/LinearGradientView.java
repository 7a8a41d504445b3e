/*
 * Paints a rounded rectangle with a gradient, using props sent from React Native. Each setter
 * stores its value and then calls drawGradient. drawGradient rebuilds the Paint's LinearGradient
 * shader from the current width and height, or clears it when the inputs are incomplete. onDraw
 * fills mPath only while a shader is set. The rounded outline in mPath is rebuilt on size and
 * radius changes, so both the shader and the outline follow the current view size.
 */
package com.ixrovo.reactnative.consult.kit.view.gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;

/**
 * Draws a linear gradient under its children, clipped to its rounded corners. The direction is
 * either start to end point (fractions of the size) or, with useAngle, an angle in degrees
 * (0 points up, 90 right) through the angle center.
 */
public class LinearGradientView extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float[] mStartPos = {0, 0};
    private float[] mEndPos = {0, 1};
    private int[] mColors;
    /**
     * Null lets LinearGradient spread the colours evenly. Once set, the length must equal the
     * colour count or nothing is drawn.
     */
    private float[] mLocations;
    private boolean mUseAngle = false;
    private float[] mAngleCenter = {0.5f, 0.5f};
    /**
     * This is used only when mUseAngle is true. With 45, the gradient points toward the upper
     * right.
     */
    private float mAngle = 45;
    /** Radii in px, two per corner: top left, top right, bottom right, bottom left. */
    private final float[] mBorderRadii = new float[8];

    public LinearGradientView(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default, so without this the gradient path would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setStartPosition(ReadableMap startPos) {
        // A null map, or one without x or y, keeps the previous point instead of resetting it.
        mStartPos = toPoint(startPos, mStartPos);
        drawGradient();
    }

    public void setEndPosition(ReadableMap endPos) {
        mEndPos = toPoint(endPos, mEndPos);
        drawGradient();
    }

    public void setColors(ReadableArray colors) {
        if (colors == null) {
            mColors = null;
        } else {
            int[] values = new int[colors.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = colors.getInt(i);
            }
            mColors = values;
        }
        drawGradient();
    }

    public void setLocations(ReadableArray locations) {
        float[] values = new float[locations.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) locations.getDouble(i);
        }
        mLocations = values;
        drawGradient();
    }

    public void setUseAngle(boolean useAngle) {
        mUseAngle = useAngle;
        drawGradient();
    }

    public void setAngleCenter(ReadableMap center) {
        mAngleCenter = toPoint(center, mAngleCenter);
        drawGradient();
    }

    public void setAngle(float angle) {
        mAngle = angle;
        drawGradient();
    }

    public void setRadius(float radius, BorderRadiusType type) {
        // The radius arrives in dp and is stored in px. For example, 10 dp becomes 30 px at 3x
        // density.
        float px = PixelUtil.toPixelFromDIP(radius);
        switch (type) {
            case ALL:
                for (int i = 0; i < mBorderRadii.length; i++) {
                    mBorderRadii[i] = px;
                }
                break;
            case TOP_LEFT:
                // Each corner takes two slots, its x and y radius, so the corner stays circular.
                mBorderRadii[0] = mBorderRadii[1] = px;
                break;
            case TOP_RIGHT:
                mBorderRadii[2] = mBorderRadii[3] = px;
                break;
            case BOTTOM_RIGHT:
                mBorderRadii[4] = mBorderRadii[5] = px;
                break;
            case BOTTOM_LEFT:
                mBorderRadii[6] = mBorderRadii[7] = px;
                break;
            default:
                break;
        }
        // The path keeps only the geometry built when it was added, so new radii need a rebuild.
        updatePath();
        drawGradient();
    }

    private static float[] toPoint(ReadableMap map, float[] fallback) {
        if (map == null || !map.hasKey("x") || !map.hasKey("y")) {
            return fallback;
        }
        return new float[]{(float) map.getDouble("x"), (float) map.getDouble("y")};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
        drawGradient();
    }

    private void updatePath() {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mBorderRadii, Path.Direction.CW);
    }

    private void drawGradient() {
        // A gradient needs two colours, and as many locations as colours when locations are set.
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the size is 0, so early setters only clear the shader.
        // onSizeChanged builds it later.
        if (mColors == null || mColors.length < 2 || width == 0 || height == 0
                || (mLocations != null && mLocations.length != mColors.length)) {
            mPaint.setShader(null);
            invalidate();
            return;
        }
        float[] start;
        float[] end;
        if (mUseAngle) {
            // The line through the center in the angle's direction, long enough to span the view.
            double radians = Math.toRadians(90 - mAngle);
            float cx = mAngleCenter[0] * width;
            float cy = mAngleCenter[1] * height;
            // Half the diagonal makes the line long enough to cover the view at any angle from the
            // middle. For example, 300x400 gives 250.
            float half = (float) (Math.hypot(width, height) / 2);
            float dx = (float) Math.cos(radians) * half;
            // The value is negated because canvas y grows downward. At angle 0, dy is -half, so
            // the end point lies above the center.
            float dy = -(float) Math.sin(radians) * half;
            start = new float[]{cx - dx, cy - dy};
            end = new float[]{cx + dx, cy + dy};
        } else {
            // On a 200x100 view, the default start (0,0) and end (0,1) become (0,0) and (0,100).
            start = new float[]{mStartPos[0] * width, mStartPos[1] * height};
            end = new float[]{mEndPos[0] * width, mEndPos[1] * height};
        }
        mPaint.setShader(new LinearGradient(start[0], start[1], end[0], end[1], mColors, mLocations,
                Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing shader means drawGradient rejected the inputs. Drawing anyway would fill the
        // path with the Paint's default colour.
        if (mPaint.getShader() != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
