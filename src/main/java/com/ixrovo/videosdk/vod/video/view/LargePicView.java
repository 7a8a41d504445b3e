/*
 * Shows a very tall image in a scroll view by decoding it in horizontal strips and drawing them
 * onto one bitmap. setImagePath starts an AsyncTask that holds the view weakly and calls
 * setFileToImg on a background thread; the stitched bitmap is then posted through the handler into
 * the single ImageView child. Failed strips are reported to the DecodeErrorListener from that
 * background thread.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理长图显示
 */
@Instrumented
public class LargePicView extends ScrollView implements NoLeakHandler.HandlerCallback {

    private Context context;
    private NoLeakHandler handler;
    private ImageView imageView;
    /**
     * Reused for each strip's region; only setFileToImg writes it.
     */
    private Rect visibleRect = new Rect();
    /**
     * Height in pixels of each decoded strip.
     */
    private int IMAGE_HEIGHT = 512;
    private ImageDecodeTask imageDecodeTask;
    private DecodeErrorListener decodeErrorListener;

    /**
     * A static class holding a weak reference to the view, so a pending decode does not keep the
     * view alive.
     */
    public static class ImageDecodeTask extends AsyncTask<Void, Void, Void> {
        WeakReference<LargePicView> viewRef;
        String path;

        @Override
        protected Void doInBackground(Void... params) {
            String imagePath = path;
            // If the view has already been collected, the decode is skipped.
            LargePicView view = viewRef.get();
            if ((view != null) && (imagePath != null)) {
                view.setFileToImg(imagePath);
            }
            return null;
        }

        private ImageDecodeTask(LargePicView view, String imagePath) {
            path = imagePath;
            viewRef = new WeakReference<LargePicView>(view);
        }
    }

    public LargePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // context holds the resolved activity, but the ImageView is built from the constructor's
        // own context.
        this.context = DLContextUtils.getThisActivity(context);
        handler = new NoLeakHandler(this);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    //对超长图分段解码后拼接
    private void setFileToImg(final String imagePath) {
        BitmapRegionDecoder bmpRegionDecoder = null;
        try {
            bmpRegionDecoder = BitmapRegionDecoder.newInstance(imagePath, true);
            int width = bmpRegionDecoder.getWidth();
            int height = bmpRegionDecoder.getHeight();

            BitmapFactory.Options options = new BitmapFactory.Options();

            int singleCount = height / IMAGE_HEIGHT;
            int leftHeight = height % IMAGE_HEIGHT;

            List<Bitmap> bitmapList = new ArrayList<>();
            Bitmap currentSlice;

            // Images wider than 4096 pixels are dropped with neither an error report nor an image.
            if (width > 4096) {
                return;
            }

            // Strips are used only when the image is taller than 4096 and holds more than one full
            // strip. Example: 1000x10000 gives singleCount 19 and leftHeight 272; the loop decodes
            // 18 strips covering rows 0 to 9216, and the last region runs from 9216 to 10000, 784
            // rows, taking the remainder with one more strip.
            if (singleCount > 1 && height > 4096) {
                for (int i = 0; i < singleCount - 1; i++) {
                    visibleRect.set(0, i * IMAGE_HEIGHT, width, (i + 1) * IMAGE_HEIGHT);
                    currentSlice = bmpRegionDecoder.decodeRegion(visibleRect, options);

                    if (currentSlice != null) {
                        bitmapList.add(currentSlice);
                    } else {
                        if (decodeErrorListener != null) {
                            decodeErrorListener.onDecodeRegionFailed(imagePath, width, height, visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
                        }
                    }
                }

                if (leftHeight >= 0) {
                    visibleRect.set(0, (singleCount - 1) * IMAGE_HEIGHT, width, height);
                    currentSlice = bmpRegionDecoder.decodeRegion(visibleRect, options);

                    if (currentSlice != null) {
                        bitmapList.add(currentSlice);
                    } else {
                        if (decodeErrorListener != null) {
                            decodeErrorListener.onDecodeRegionFailed(imagePath, width, height, visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
                        }
                    }
                }
            } else {
                // Shorter images are decoded as a single region covering the whole picture.
                visibleRect.set(0, 0, width, height);

                currentSlice = bmpRegionDecoder.decodeRegion(visibleRect, options);

                if (currentSlice != null) {
                    bitmapList.add(currentSlice);
                } else {
                    if (decodeErrorListener != null) {
                        decodeErrorListener.onDecodeRegionFailed(imagePath, width, height, visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
                    }
                }
            }

            // The output uses RGB_565, two bytes a pixel, so the 1000x10000 example needs about 20
            // MB; transparency is lost.
            final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            if (result == null) {
                return;
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();

            int top = 0;

            // Strips are drawn top to bottom, each below the height already drawn, and recycled
            // right after drawing to free their memory early.
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap bmp = bitmapList.get(i);
                canvas.drawBitmap(bmp, 0, top, paint);
                top += bmp.getHeight();
                bmp.recycle();
            }

            // The bitmap is handed to the handler rather than set on the ImageView from this
            // background thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(result);
                }
            });
        } catch (IOException e) {

        } finally {
            // An IOException leaves the view unchanged; a decoder, once created, is recycled on
            // every exit path.
            if (bmpRegionDecoder != null) {
                bmpRegionDecoder.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public void setImagePath(String imagePath) {
        // Only the first call starts a decode; imageDecodeTask is never reset here, so later paths
        // are ignored.
        if (imageDecodeTask == null) {
            imageDecodeTask = new ImageDecodeTask(this, imagePath);
            imageDecodeTask.execute();
        }
    }

    public void setDecodeErrorListener(DecodeErrorListener listener) {
        decodeErrorListener = listener;
    }

    /**
     * Sets the layer type on the inner ImageView, not on the scroll view itself.
     */
    public void setLayerType(boolean isHardware) {
        if (isHardware) {
            imageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Receives the source path, the full image size and the rectangle of the strip that failed to
     * decode; called on the decode thread.
     */
    public interface DecodeErrorListener {
        void onDecodeRegionFailed(String path, int bitmapWidth, int bitmapHeight, int left, int top, int right, int bottom);
    }
}
