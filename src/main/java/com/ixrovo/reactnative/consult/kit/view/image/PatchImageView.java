/*
 * Cuts the image to a bubble outline built in updateClip. The outline is a rounded body inset on
 * one side by the tail width, joined with a triangle on that side. It is rebuilt on size changes
 * and when setMsgType changes the side, and onDraw applies it before the image is drawn.
 */
package com.ixrovo.reactnative.consult.kit.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.uimanager.PixelUtil;

/**
 * A chat image cut to the shape of a message bubble: rounded corners and a small tail at the top,
 * on the right for messages of type 1 (sent) and on the left otherwise (received).
 */
public class PatchImageView extends AppCompatImageView {
    private static final float RADIUS_DP = 8;
    private static final float TAIL_DP = 6;
    private static final float TAIL_TOP_DP = 12;

    private final Path mClip = new Path();
    /**
     * Until setMsgType is called, the tail is on the right.
     */
    private int mMsgType = 1;

    public PatchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
        updateClip(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClip(w, h);
    }

    private void updateClip(int width, int height) {
        mClip.reset();
        // With no size the path stays empty, so onDraw draws the image unclipped.
        if (width == 0 || height == 0) {
            return;
        }
        float radius = PixelUtil.toPixelFromDIP(RADIUS_DP);
        float tail = PixelUtil.toPixelFromDIP(TAIL_DP);
        float tailTop = PixelUtil.toPixelFromDIP(TAIL_TOP_DP);
        boolean right = mMsgType == 1;
        RectF body = right ? new RectF(0, 0, width - tail, height) : new RectF(tail, 0, width, height);
        mClip.addRoundRect(body, radius, radius, Path.Direction.CW);
        Path tailPath = new Path();
        if (right) {
            // The triangle's base lies on the body edge and its tip on the view edge. At density 2
            // the tail is 12 px and the top is 24 px, so it spans y 24 to 48 with its tip at 36.
            tailPath.moveTo(width - tail, tailTop);
            tailPath.lineTo(width, tailTop + tail);
            tailPath.lineTo(width - tail, tailTop + tail * 2);
        } else {
            tailPath.moveTo(tail, tailTop);
            tailPath.lineTo(0, tailTop + tail);
            tailPath.lineTo(tail, tailTop + tail * 2);
        }
        tailPath.close();
        mClip.op(tailPath, Path.Op.UNION);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mClip.isEmpty()) {
            // The clip must come before super.onDraw so the image itself is cut.
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
