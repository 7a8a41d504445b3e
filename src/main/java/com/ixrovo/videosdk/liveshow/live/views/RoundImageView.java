/*
 * ImageView that rounds bitmaps: each setImageBitmap call scales the bitmap to a fixed square and
 * shows it as a rounded drawable.
 */
package com.ixrovo.videosdk.liveshow.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.pingan.doctor.R;


/**
 * 圆角imageview
 */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	private Drawable createRoundDrawable(Bitmap rawBitmap, int toWidth, int toHeight, int radius) {
		// A null bitmap throws NullPointerException instead of clearing the image.
		if (rawBitmap == null) {
			throw new NullPointerException("Bitmap can't be null");
		}
		// Each axis is scaled on its own, so the aspect ratio is not kept: a 176 by 88 bitmap
		// drawn into 44 by 44 scales by 0.25 and 0.5.
		float scaleWidth = (toWidth * 1.0f) / (rawBitmap.getWidth() * 1.0f);
		float scaleHeight = (toHeight * 1.0f) / (rawBitmap.getHeight() * 1.0f);
		Matrix matrix = new Matrix();
		matrix.setScale(scaleWidth, scaleHeight);
		Bitmap newBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
		RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(getResources(), newBitmap);

		mDrawable.setCornerRadius(radius);
		mDrawable.setAntiAlias(true);
		return mDrawable;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// The target size is the height_44dp dimension on both sides and the corner radius is
		// height_line_2dp, all converted to pixels.
		super.setImageDrawable(createRoundDrawable(bm,
				getResources().getDimensionPixelSize(R.dimen.height_44dp),
				getResources().getDimensionPixelSize(R.dimen.height_44dp),
				getResources().getDimensionPixelSize(R.dimen.height_line_2dp)));
	}

}
