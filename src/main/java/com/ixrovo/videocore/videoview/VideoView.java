package com.ixrovo.videocore.videoview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * SurfaceView for a player: relays its surface events to the SurfaceCallback given to initialize,
 * and sizes itself to the video with setVideoLayout.
 */
public class VideoView extends SurfaceView {

    private SurfaceCallback callback;

    private final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (callback != null) {
                callback.onSurfaceCreated(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            holder.setKeepScreenOn(true);
            if (callback != null) {
                callback.onSurfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (callback != null) {
                callback.onSurfaceDestroyed(holder);
            }
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(holderCallback);
        getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Sets the listener of surface events; a true flag selects push buffers.
     */
    public void initialize(SurfaceCallback surfaceCallback, boolean pushBuffers) {
        this.callback = surfaceCallback;
        getHolder().setType(pushBuffers ? SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS : SurfaceHolder.SURFACE_TYPE_NORMAL);
    }

    /**
     * Fits the video into the parent's size keeping its aspect ratio (aspectRatio when above 0,
     * else videoWidth/videoHeight). Layout 0 keeps the video's own size when it fits; any other
     * value scales it to fit. userRatio above 0 overrides the video's ratio.
     */
    public void setVideoLayout(int layout, float userRatio, int videoWidth, int videoHeight, float aspectRatio) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        int parentWidth = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getWidth() : getWidth();
        int parentHeight = getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getHeight() : getHeight();
        if (parentWidth <= 0 || parentHeight <= 0) {
            parentWidth = getResources().getDisplayMetrics().widthPixels;
            parentHeight = getResources().getDisplayMetrics().heightPixels;
        }
        float videoRatio = userRatio > 0 ? userRatio : (aspectRatio > 0 ? aspectRatio : (float) videoWidth / videoHeight);
        float windowRatio = (float) parentWidth / parentHeight;
        if (layout == 0 && videoWidth <= parentWidth && videoHeight <= parentHeight) {
            lp.width = (int) (videoHeight * videoRatio);
            lp.height = videoHeight;
        } else if (windowRatio < videoRatio) {
            lp.width = parentWidth;
            lp.height = (int) (parentWidth / videoRatio);
        } else {
            lp.width = (int) (parentHeight * videoRatio);
            lp.height = parentHeight;
        }
        setLayoutParams(lp);
        getHolder().setFixedSize(videoWidth, videoHeight);
    }

    public interface SurfaceCallback {
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }
}
