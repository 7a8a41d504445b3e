/*
 * Draws an image view with rounded corners by rendering it into an offscreen bitmap, erasing each
 * corner region outside a quarter-ellipse, and drawing the bitmap onto the real canvas. Corner
 * sizes come from XML attributes, or 5dp on all corners when no attributes are given. A non-zero
 * roundWidth or roundHeight applies one shape to all four corners and overrides the per-corner
 * radii; otherwise only corners with a positive radius are cut. Each corner helper draws with the
 * shared DST_OUT clearPaint onto the offscreen canvas passed in from draw.
 */
package com.ixrovo.videosdk.liveshow.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import lib.video.sdk.R;

public class SimpleRoundImageView extends ImageView {
    //用于擦除圆角区域的画笔
    private Paint clearPaint;
    //一个设置RoundWidth与RoundHeight时为四个角设置的相同的圆角
    private int roundWidth = 0;
    private int roundHeight = 0;
    //设置四角图片圆角
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    private Paint bitmapPaint;
    public SimpleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }
    /**
     * Closes the region bounded by the left edge, the bottom edge and the quarter arc of an
     * ellipse with radii roundWidth and roundHeight touching both edges; e.g. 10 and 10 on a
     * 100px-high view erases the area outside the arc between (0,90) and (10,100).
     */
    private void drawBottomLeftCorner(Canvas canvas, int roundHeight, int roundWidth) {
        Path leftUpPath = new Path();
        //左下角
        float downLeftCornerY = getHeight() - roundHeight;
        leftUpPath.moveTo(0, downLeftCornerY);
        leftUpPath.lineTo(0, getHeight());
        leftUpPath.lineTo(roundWidth, getHeight());
        RectF leftUpOval = new RectF(0, getHeight() - roundHeight * 2, 0
                + roundWidth * 2, getHeight());
        // Starts at 90 degrees, the arc's bottom point, and sweeps 90 to its left point, ending
        // where the path began.
        leftUpPath.arcTo(leftUpOval, 90, 90);
        leftUpPath.close();
        canvas.drawPath(leftUpPath, clearPaint);
    }
    private void drawTopLeftCorner(Canvas canvas, int roundHeight, int roundWidth) {
        Path leftUpPath = new Path();
        //左上角
        leftUpPath.moveTo(0, roundHeight);
        leftUpPath.lineTo(0, 0);
        leftUpPath.lineTo(roundWidth, 0);
        RectF leftUpOval = new RectF(0, 0, 0 + roundWidth * 2, 0
                + roundHeight * 2);
        // Starts at the top point and sweeps counter-clockwise to the left point, since the sweep
        // is negative.
        leftUpPath.arcTo(leftUpOval, -90, -90);
        leftUpPath.close();
        canvas.drawPath(leftUpPath, clearPaint);
    }
    private void drawBottomRightCorner(Canvas canvas, int roundHeight, int roundWidth) {
        Path leftUpPath = new Path();
        //右下角
        float downY = getWidth() - roundWidth;
        leftUpPath.moveTo(downY, getHeight());
        leftUpPath.lineTo(getWidth(), getHeight());
        leftUpPath.lineTo(getWidth(), getHeight() - roundHeight);
        RectF leftUpOval = new RectF(getWidth() - roundWidth * 2, getHeight()
                - roundHeight * 2, getWidth(), getHeight());
        // Sweeps from the right point at 0 degrees to the bottom point, ending at the path start.
        leftUpPath.arcTo(leftUpOval, 0, 90);
        leftUpPath.close();
        canvas.drawPath(leftUpPath, clearPaint);
    }
    private void drawTopRightCorner(Canvas canvas, int roundHeight, int roundWidth) {
        Path leftUpPath = new Path();
        //右上角
        float downY = getWidth() - roundWidth;
        leftUpPath.moveTo(getWidth(), roundHeight);
        leftUpPath.lineTo(getWidth(), 0);
        leftUpPath.lineTo(downY, 0);
        RectF leftUpOval = new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0
                + roundHeight * 2);
        // Sweeps from the top point at -90 degrees to the right point at 0, where the path began.
        leftUpPath.arcTo(leftUpOval, -90, 90);
        leftUpPath.close();
        canvas.drawPath(leftUpPath, clearPaint);
    }
    //从XML属性中读取圆角大小，未提供属性时四角统一使用5dp
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SimpleRoundImageView);
            roundWidth = a.getDimensionPixelSize(
                    R.styleable.SimpleRoundImageView_round_Width, roundWidth);
            roundHeight = a.getDimensionPixelSize(
                    R.styleable.SimpleRoundImageView_round_Height, roundHeight);
            bottomLeftRadius = a.getDimensionPixelSize(
                    R.styleable.SimpleRoundImageView_round_BottomLeft, bottomLeftRadius);
            bottomRightRadius = a.getDimensionPixelSize(
                    R.styleable.SimpleRoundImageView_round_BottomRight, bottomRightRadius);
            topRightRadius = a.getDimensionPixelSize(
                    R.styleable.SimpleRoundImageView_round_TopRight, topRightRadius);
            topLeftRadius = a.getDimensionPixelSize(
                    R.styleable.SimpleRoundImageView_round_TopLeft, roundHeight);
        } else {
            // Default of 5dp on both axes; e.g. density 3.0 gives 15px.
            final float density = context.getResources().getDisplayMetrics().density;
            roundWidth = roundHeight = (int) (5.0f * density);
        }
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels where the opaque white shape is drawn, leaving
        // transparent corners.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        // No transfer mode, so the finished bitmap is composited normally.
        bitmapPaint.setXfermode(null);
    }
    @Override
    public void draw(Canvas canvas) {
        // 尺寸为0时无法创建bitmap，直接按普通方式绘制
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // 把View的内容绘制在bitmap上
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        // A new full-size ARGB_8888 bitmap is allocated on every draw; a 200x100 view takes 80,000
        // bytes per frame.
        Canvas drawCanvas = new Canvas(bitmap);
        // The view's normal drawing goes into the bitmap first, so the corner erasing below
        // affects only this copy.
        super.draw(drawCanvas);
        // Either uniform size being positive selects this branch and ignores the four per-corner
        // radii.
        if (roundWidth > 0 || roundHeight > 0) { //设置的相同圆角
            drawTopLeftCorner(drawCanvas, roundHeight, roundWidth);
            drawTopRightCorner(drawCanvas, roundHeight, roundWidth);
            drawBottomLeftCorner(drawCanvas, roundHeight, roundWidth);
            drawBottomRightCorner(drawCanvas, roundHeight, roundWidth);
        } else { //设置的是四角不同大小的裁剪
            // Each per-corner radius is used for both axes, giving circular corners.
            if (topLeftRadius > 0) {
                drawTopLeftCorner(drawCanvas, topLeftRadius, topLeftRadius);
            }
            if (topRightRadius > 0) {
                drawTopRightCorner(drawCanvas, topRightRadius, topRightRadius);
            }
            if (bottomLeftRadius > 0) {
                drawBottomLeftCorner(drawCanvas, bottomLeftRadius,
                        bottomLeftRadius);
            }
            if (bottomRightRadius > 0) {
                drawBottomRightCorner(drawCanvas, bottomRightRadius,
                        bottomRightRadius);
            }
        }
        //bitmapPaint是画bitmap的画笔
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // The bitmap is used for this frame only; a hardware canvas may still replay it later.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }
    }
}
