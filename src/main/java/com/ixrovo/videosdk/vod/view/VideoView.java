/*
 * Wraps a SurfaceView so that the surface lifecycle events go to at most one
 * SurfaceChangeListener. The view also remembers the most recently created holder and keeps the
 * screen on once the surface changes. The pixel format is fixed to RGBA_8888 when the view is
 * constructed. setSurfaceChangeListener registers the listener and chooses the surface type.
 * setFixedSize sets the surface buffer to the given window width and height, and the system scales
 * that buffer to the view.
 */
package com.ixrovo.videosdk.vod.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

	private SurfaceHolder holder;
	/**
	 * These callbacks can fire before a listener is registered; the null checks drop those events
	 * instead of failing.
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (callback != null) {
				callback.onSurfaceDestroyed(holder);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Replaces any holder that setSurfaceChangeListener stored earlier with the one the
			// system reports for the created surface.
			VideoView.this.holder = holder;
			if (callback != null) {
				callback.onSurfaceCreated(holder);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Keeps the display awake for as long as this surface is visible, starting from its
			// first size or format change.
			holder.setKeepScreenOn(true);
			if (callback != null) {
				callback.onSurfaceChanged(holder, format, width, height);
			}
		}
	};

	private SurfaceChangeListener callback;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(surfaceCallback);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	public void setSurfaceChangeListener(SurfaceChangeListener callback, boolean useParentLayer) {
		this.callback = callback;
		// If the surface has not been created yet, falls back to the view's own holder so that the
		// field is never left null after registration.
		if (null == holder) {
			holder = getHolder();
		}
		if (useParentLayer) {
			// setType is deprecated on newer Android releases, where the surface type is chosen
			// automatically; the choice matters only on old platforms.
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else {
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		}

	}

	public void setFixedSize(int orientation, float embededWidth, int windowWidth, int windowHeight, float videoRatio) {
		applyFixedSize(embededWidth, windowWidth, windowHeight, videoRatio);
	}

	private void applyFixedSize(float embededWidth, int windowWidth, int windowHeight, float videoRatio) {
		getHolder().setFixedSize(windowWidth, windowHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Receives the three SurfaceHolder.Callback events that the view forwards, with the same
	 * arguments.
	 */
	public interface SurfaceChangeListener {
		public void onSurfaceCreated(SurfaceHolder holder);

		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

		public void onSurfaceDestroyed(SurfaceHolder holder);
	}
}
