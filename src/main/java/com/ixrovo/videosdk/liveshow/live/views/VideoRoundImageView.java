/*
 * Draws the view's image clipped to a rounded rectangle or a circle by painting it through a
 * BitmapShader instead of drawing the drawable directly. On every draw, updateShader turns the
 * current drawable into a bitmap, builds a shader from it, and sets a scale-and-translate matrix
 * so the image covers the view. onSizeChanged supplies the rectangle used for the rounded shape,
 * and onMeasure supplies the square size and radius used for the circle. The shape and corner
 * radius are saved and restored through a Bundle that wraps the parent state.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import com.pingan.doctor.R;


public class VideoRoundImageView extends AppCompatImageView {
    /**
     * Fallback corner radius in dp, converted to pixels by dpToPx when the layout attribute is
     * absent.
     */
    private static final int DEFAULT_BORDER_RADIUS = 20;

    /**
     * Shape codes stored in shapeType; the constructor sets the rounded shape, and only a restored
     * Bundle can set another value.
     */
    private static final int TYPE_ROUND = 1;
    private static final int TYPE_CIRCLE = 0;


    private Paint paint;
    private RectF rect;
    private Matrix matrix;
    private BitmapShader shader;
    /**
     * size and radius are assigned only by onMeasure in circle mode, so they stay 0 for the
     * rounded shape.
     */
    private int size, radius, shapeType;
    private int borderRadius;

    public VideoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context,attrs);

    }

    /**
     * A BitmapDrawable's own bitmap is reused. Any other drawable is drawn once, at its intrinsic
     * size (or the view's size when it has none), into a new ARGB_8888 bitmap.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Math.max(1, …) keeps the width at least 1, because Bitmap.createBitmap throws for zero
        // or negative dimensions, which happens before the view is laid out.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap so that draw fills all of it rather than the drawable's
        // previous bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoRoundImageView);
        // Reads borderRadius from the layout in pixels; for example, without the attribute on a
        // density-3 screen, 20dp gives 60px.
        borderRadius = a.getLayoutDimension(R.styleable.VideoRoundImageView_borderRadius,
                dpToPx(DEFAULT_BORDER_RADIUS));

        shapeType = TYPE_ROUND;
        a.recycle();
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return;
        }

        // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach the painted
        // area.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // In circle mode the bitmap's shorter side is scaled to the square size, so a 400x300
        // bitmap in a 150px view gets 150/300 = 0.5.
        int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = 1.0f;
        if (shapeType == TYPE_CIRCLE) {
            scale = size * 1.0f / bSize;
        } else if (shapeType == TYPE_ROUND) {
            // Scale the bitmap if necessary.
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            float vw = getWidth();
            float vh = getHeight();
            // Cross-multiplying compares aspect ratios without dividing; the side that would fall
            // short is scaled to fill, as in a center crop. For example, a 200x100 bitmap in a
            // 100x100 view gives 20000 > 10000, so scale = 100/100 = 1.
            if (bw * vh > vw * bh) {
                scale = vh / bh;
            } else {
                scale = vw / bw;
            }
        }
        float dx = 0.0F;
        float dy = 0.0F;
        // Center the scaled bitmap along only one axis, depending on its aspect ratio.
        if (bitmap.getWidth() * getHeight() > getWidth() * bitmap.getHeight()) {
            dx = (getWidth() - bitmap.getWidth() * scale) * 0.5F;
        } else {
            dy = (getHeight() - bitmap.getHeight() * scale) * 0.5F;
        }
        matrix.setScale(scale,scale);
        // The offset is added after the scale, so it is in view pixels, and 0.5 is added before
        // truncating to a whole pixel.
        matrix.postTranslate((int) (dx+0.5F), (int) (dy+0.5F));

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // The shader is rebuilt on every draw, so a drawable that is not a BitmapDrawable is
        // redrawn into a new bitmap each frame.
        updateShader();
        if (shapeType == TYPE_ROUND) {

            // rect comes from onSizeChanged, which creates it only in rounded mode.
            canvas.drawRoundRect(rect,borderRadius,borderRadius,paint);
        } else {
            // The circle is centered at (radius, radius) inside the square set by onMeasure.
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(shapeType == TYPE_CIRCLE) {
            // For example, a 300x200 measurement becomes a 200x200 view with a radius of 100.
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The parent state is unwrapped from the Bundle built by onSaveInstanceState, under
            // the same keys.
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            shapeType  = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {

            super.onRestoreInstanceState(state);
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", shapeType);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (shapeType == TYPE_ROUND) {

            rect = new RectF(0.0F, 0.0F, getWidth(), getHeight());
        }
    }

}
