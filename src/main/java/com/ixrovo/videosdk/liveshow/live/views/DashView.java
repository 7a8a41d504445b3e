/*
 * Draws a dashed line, horizontal or vertical according to the dashOrientation attribute, with
 * style values read once in the constructor. onMeasure records the content size without padding
 * and sizes the view to that length by the stroke thickness. onDraw then repeats a single dash
 * segment along that length by moving the canvas.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.pingan.doctor.R;


public class DashView extends View {
    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between dashes; the canvas moves by this plus dashLineWidth for each dash.
     */
    private float dashWidth;
    /**
     * Stroke thickness, also used as the view's size across the line.
     */
    private float dashLineHeight;
    /**
     * Length of each drawn dash.
     */
    private float dashLineWidth;
    private int dashLineColor;
    private int dashOrientation;// 0: 横向，1：纵向
    private int contentWidth;   // 不包含padding
    private int contentHeight;  // 不包含padding

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashView);

        dashWidth = a.getDimension(R.styleable.DashView_dashWidth, 100);
        dashLineHeight = a.getDimension(R.styleable.DashView_dashLineHeight, 10);
        dashLineWidth = a.getDimension(R.styleable.DashView_dashLineWidth, 100);
        dashLineColor = a.getColor(R.styleable.DashView_dashLineColor, 0xFF9E9E9E);
        dashOrientation = a.getInteger(R.styleable.DashView_dashOrientation, 0);

        dashPaint.setColor(dashLineColor);
        dashPaint.setStrokeWidth(dashLineHeight);
        a.recycle();
    }

    /**
     * 绘制水平虚线
     */
    public void drawHorizontalDashes(Canvas canvas) {
        canvas.save();
        float[] drawPoint = {0, 0, dashLineWidth, 0};

        // 将画布向下平移，中轴线
        canvas.translate(0, dashLineHeight/2);
        // With the defaults (gap 100, dash 100) and a content width of 500, i takes the values 0,
        // 200 and 400, so three dashes start at those x offsets.
        for (float i = 0; i <= contentWidth; i += dashWidth + dashLineWidth) {
            canvas.drawLines(drawPoint, dashPaint);
            canvas.translate(dashWidth + dashLineWidth, 0);
        }
        // restore undoes every translate made in the loop, so drawing after this starts from the
        // original origin.
        canvas.restore();
    }

    /**
     * 绘制垂直虚线
     */
    public void drawVerticalDashes(Canvas canvas) {
        canvas.save();
        float[] drawPoint = {0, 0, 0, dashLineWidth};

        // 将画布向右平移，中轴线
        canvas.translate(dashLineHeight/2, 0);
        for (float i = 0; i <= contentHeight; i += dashWidth + dashLineWidth) {
            canvas.drawLines(drawPoint, dashPaint);
            canvas.translate(0, dashWidth + dashLineWidth);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dashOrientation == 1) {
            drawVerticalDashes(canvas);
        } else {
            drawHorizontalDashes(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taken from the spec size minus padding, not from the measured size the super call
        // produced.
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        contentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // For a horizontal line with a content width of 500 and a thickness of 10, the view
        // measures 500 by 10; padding is not added back.
        if (dashOrientation == 0) {
            setMeasuredDimension(contentWidth, (int)dashLineHeight);
        } else {
            setMeasuredDimension((int)dashLineHeight, contentHeight);
        }
    }
}
