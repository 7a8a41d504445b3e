/*
 * ImageView that rounds its corners: it renders itself into an offscreen bitmap, erases the area
 * outside each corner arc, and then draws the bitmap onto the real canvas. init reads the radii
 * from XML attributes, or sets both uniform radii to 5dp when the view is built from code. The
 * uniform pair takes precedence, and the per-corner radii apply only while both uniform values are
 * zero. Each corner helper builds a closed path from the corner point along a quarter arc and
 * fills it with a DST_OUT paint that removes those pixels. setRound changes the per-corner radii
 * and requests a redraw.
 */
package com.ixrovo.video.goods.view;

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

import com.ixrovo.video.goods.R;

/**
 * 实现控件圆角边缘处理
 */
public class SimpleRoundImageView extends ImageView {

    public SimpleRoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //四个角统一的圆角宽高,都为 0 时按单独设置的四个角绘制
    private int roundWidth = 0;
    /**
     * roundWidth is the horizontal radius and roundHeight the vertical one, so unequal values give
     * elliptical corners.
     */
    private int roundHeight = 0;

    //单独控制 四个角的半径
    private int roundTopLeft = 0;
    /**
     * Each per-corner value is used on both axes, giving circular corners.
     */
    private int roundTopRight = 0;
    private int roundBottomLeft = 0;
    private int roundBottomRight = 0;

    //圆角默认5DP
    private static final int CORNER_SIZE = 5;

    //画笔
    private Paint paint;

    //画笔
    private Paint paint2;

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleRoundImageView);

            // Attribute dimensions come back already converted to pixels.
            roundWidth = array.getDimensionPixelSize(R.styleable.SimpleRoundImageView_round_Width, roundWidth);
            roundHeight = array.getDimensionPixelSize(R.styleable.SimpleRoundImageView_round_Height, roundHeight);

            roundBottomLeft = array.getDimensionPixelSize(R.styleable.SimpleRoundImageView_round_BottomLeft, roundBottomLeft);
            roundBottomRight = array.getDimensionPixelSize(R.styleable.SimpleRoundImageView_round_BottomRight, roundBottomRight);
            roundTopRight = array.getDimensionPixelSize(R.styleable.SimpleRoundImageView_round_TopRight, roundTopRight);
            roundTopLeft = array.getDimensionPixelSize(R.styleable.SimpleRoundImageView_round_TopLeft, roundHeight);

        } else {
            // On a density of 3.0 both radii become 15 px. The int cast drops fractions, so a
            // density of 2.625 gives 13.
            roundWidth = (int) (CORNER_SIZE * context.getResources().getDisplayMetrics().density);
            roundHeight = (int) (CORNER_SIZE * context.getResources().getDisplayMetrics().density);
        }

        //擦除圆角外区域的画笔
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the painted shape is absent, so filling a path
        // clears those bitmap pixels. Any opaque colour has the same effect.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint2 = new Paint();
        // Used for the final bitmap copy with normal blending.
        paint2.setXfermode(null);

    }

    @Override
    public void draw(Canvas canvas) {

        // A bitmap cannot have a zero dimension, so a view with no size draws directly, without
        // rounding.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // A new bitmap is created on every draw, at 4 bytes per pixel; 200×200 takes 160000 bytes.
        // The alpha channel lets the erased corners end up transparent.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Rendering the background and image into c means the erasing only affects this copy, not
        // the screen.
        super.draw(c);

        //四个角使用一样的
        if (roundWidth > 0 || roundHeight > 0) {

            // This branch runs when either uniform value is above zero, even if the other is zero.
            drawLiftUp(c, roundHeight, roundWidth);
            drawRightUp(c, roundHeight, roundWidth);
            drawLiftDown(c, roundHeight, roundWidth);
            drawRightDown(c, roundHeight, roundWidth);

            //单独控制四个角的圆角角度
        } else {
            // A corner with radius 0 stays square.
            if (roundTopLeft > 0) {
                drawLiftUp(c, roundTopLeft, roundTopLeft);
            }

            if (roundTopRight > 0) {
                drawRightUp(c, roundTopRight, roundTopRight);
            }

            if (roundBottomLeft > 0) {
                drawLiftDown(c, roundBottomLeft, roundBottomLeft);
            }

            if (roundBottomRight > 0) {
                drawRightDown(c, roundBottomRight, roundBottomRight);
            }
        }
        // Corners erased in the bitmap show as transparent over whatever lies beneath the view.
        canvas.drawBitmap(bitmap, 0, 0, paint2);
        // A hardware canvas may still replay the bitmap after this draw.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }
    }

    //向创建的图层上绘制圆角
    private void drawLiftUp(Canvas canvas, int radiusHeight, int radiusWidth) {
        Path path = new Path();
        // With both radii 10, the path goes (0,10) to (0,0) to (10,0), then arcs back to (0,10)
        // inside the box 0..20, enclosing the sliver between the corner and the curve.
        path.moveTo(0, radiusHeight);
        path.lineTo(0, 0);
        path.lineTo(radiusWidth, 0);

        RectF rect = new RectF(0, 0, radiusWidth * 2, radiusHeight * 2);
        path.arcTo(rect, -90, -90);

        path.close();
        canvas.drawPath(path, paint);
    }

    //向创建的图层上绘制圆角
    private void drawRightUp(Canvas canvas, int radiusHeight, int radiusWidth) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusWidth, 0);

        // The arc starts at the top of the oval, (w-r,0), and sweeps 90° clockwise to its right
        // edge, (w,r), closing back at the start point.
        RectF rect = new RectF(getWidth() - radiusWidth * 2, 0, getWidth(), radiusHeight * 2);
        path.arcTo(rect, -90, 90);

        path.close();
        canvas.drawPath(path, paint);
    }

    //向创建的图层上绘制圆角
    private void drawLiftDown(Canvas canvas, int radiusHeight, int radiusWidth) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusHeight);
        path.lineTo(0, getHeight());
        path.lineTo(radiusWidth, getHeight());

        // The arc runs from the bottom of the oval, (r,h), to its left edge, (0,h-r), meeting the
        // path's first point.
        RectF rect = new RectF(0, getHeight() - radiusHeight * 2, radiusWidth * 2 + 0, getHeight());
        path.arcTo(rect, 90, 90);

        path.close();
        canvas.drawPath(path, paint);
    }

    //向创建的图层上绘制圆角
    private void drawRightDown(Canvas canvas, int radiusHeight, int radiusWidth) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusHeight);

        RectF rect = new RectF(getWidth() - radiusWidth * 2, getHeight() - radiusHeight * 2, getWidth(), getHeight());
        // The arc runs from the oval's right edge, (w,h-r), down to its bottom, (w-r,h), where the
        // path began.
        path.arcTo(rect, 0, 90);

        path.close();
        canvas.drawPath(path, paint);
    }

    //动态设置圆角
    public void setRound(int leftBottomSide, int rightBottomSide, int righTopSide, int leftTopSide) {

        // These only take effect while roundWidth and roundHeight are both zero. invalidate
        // schedules the draw that applies them.
        this.roundBottomLeft = leftBottomSide;
        this.roundBottomRight = rightBottomSide;
        this.roundTopLeft = leftTopSide;
        this.roundTopRight = righTopSide;

        invalidate();
    }
}
