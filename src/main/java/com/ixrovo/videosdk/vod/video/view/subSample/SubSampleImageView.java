/*
 * Shows a tall image scaled to the view's width, decoding only the horizontal band that is
 * currently on screen. setImagePath opens a BitmapRegionDecoder and reads the image size, then
 * requests layout. onMeasure sets the scale to viewWidth/imageWidth and resets visibleRect to the
 * top band, whose height in image pixels matches the view's aspect ratio. Vertical drags reported
 * by PanZoomDetector shift that band, clampVisibleRect keeps it inside the image, and onDraw
 * decodes the band. While dragging, the parent may not intercept touches until boundaryHit is set,
 * either by clamping at an edge or by lifting the finger.
 */
package com.ixrovo.videosdk.vod.video.view.subSample;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixreza.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.io.IOException;

@Instrumented
public class SubSampleImageView extends View {
    private volatile Rect visibleRect = new Rect();//显示的区域
    private BitmapRegionDecoder decoder;
    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    private boolean boundaryHit = false;//滑动时用于判定触顶或触底
    private Matrix scaleMatrix = new Matrix();
    private PanZoomDetector gestureDetector;
    /**
     * Shared by every instance. RGB_565 uses 2 bytes per pixel.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;//另一种设置Bitmap.Config.ARGB_8888更高画质,1像素占4字节
    }

    public SubSampleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    private void clampVisibleRect() {
        // Band height in image pixels: view 1080x1920 with an image 720 wide gives 1920/1080*720 =
        // 1280.
        int displayH = (int) ((float) getHeight() / getWidth() * imageWidth);//显示高度
        int scaleH = imageHeight;

        if (visibleRect.top > scaleH - displayH) {
            visibleRect.top = scaleH - displayH;
        }
        if (visibleRect.bottom < displayH) {
            visibleRect.bottom = displayH;
        }
        // The first two checks can go negative when the image is shorter than one band. These last
        // checks then pin the band to the image and flag the edge. Example: image 4000 tall, band
        // offset to 2800..4080 becomes 2720..4000.
        if (visibleRect.top < 0) {
            visibleRect.top = 0;
            boundaryHit = true;
        }
        if (visibleRect.bottom > scaleH) {
            visibleRect.bottom = scaleH;
            boundaryHit = true;
        }
    }

    public void initGestureDetector() {
        gestureDetector = new PanZoomDetector(getContext(), new PanZoomDetector.PanZoomListener() {
            @Override
            public boolean onMove(PanZoomDetector detector) {
                detector.getDeltaX();
                int mouseY = (int) detector.getDeltaY();
                int measuredWidth = getWidth();
                int measuredHeight = getHeight();
                //滚动图片，当图片未到屏幕顶部或者底部时
                if (visibleRect.top >= 0 && visibleRect.top <= imageHeight - (int) (imageWidth * ((float) measuredHeight / measuredWidth)) && visibleRect.bottom <= imageHeight &&
                        visibleRect.bottom >= (int) (imageWidth * ((float) measuredHeight / measuredWidth))) {
                    // The delta is negated and converted from screen pixels to image pixels. A
                    // delta of -90 on a 1080-wide view of a 720-wide image moves the band 60 image
                    // pixels.
                    visibleRect.offset(0, -mouseY * imageWidth / measuredWidth);//更新头部偏移
                }
                clampVisibleRect();

                invalidate();
                return true;
            }
        });
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (decoder != null && visibleRect.bottom > 0) {
            // The region is decoded on every draw. The matrix then scales the band to the view's
            // width.
            Bitmap bitmap = decoder.decodeRegion(visibleRect, decodeOptions);
            canvas.drawBitmap(bitmap, scaleMatrix, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int scaleW = imageWidth;
        int scaleH = imageHeight;
        scaleMatrix.setScale((float) viewWidth / scaleW, (float) viewWidth / scaleW);//定宽处理显示的图像
        int displayW = imageWidth;//显示宽度
        // For example, a 720-wide image in a 1080x1920 view gives displayH 1280.
        int displayH = (int) ((float) imageWidth * viewHeight / viewWidth);//显示高度
        visibleRect.left = 0;
        visibleRect.top = 0;
        visibleRect.right = displayW;
        // An image shorter than one band is shown whole from the top.
        visibleRect.bottom = scaleH < displayH ? scaleH : displayH;
    }

    /**
     * touch事件处理，触顶或触底时允许父控件拦截事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boundaryHit = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Falls through to the MOVE case, so lifting the finger always hands the gesture
                // back to the parent.
                boundaryHit = true;
                // 继续执行，交给父控件处理
            case MotionEvent.ACTION_MOVE:
                if (boundaryHit)
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setImagePath(String filePath) {
        try {
            // The old decoder is recycled only after the new one opens. An IOException leaves the
            // previous image and size in place.
            BitmapRegionDecoder newDecoder = BitmapRegionDecoder.newInstance(filePath, false);
            if (decoder != null) {
                decoder.recycle();
            }
            decoder = newDecoder;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only outWidth and outHeight are filled; no pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeFile(filePath, options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            // The new layout makes onMeasure recompute the scale and the visible band for this
            // image.
            requestLayout();
            invalidate();
        } catch (IOException ignored) {
        }
    }
}
