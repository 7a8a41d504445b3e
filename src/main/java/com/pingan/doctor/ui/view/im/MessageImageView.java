/*
 * ImageView subclass for message pictures that only forwards the standard view constructors;
 * layout inflation uses the two-argument one.
 */
package com.pingan.doctor.ui.view.im;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 发送/接收的图片
 */
public class MessageImageView extends AppCompatImageView {

	public MessageImageView( Context context) {
		super(context);
	}

	public MessageImageView( Context context,  AttributeSet attrs) {
		// Delegates with defStyle 0, so no default style attribute is applied.
		this(context, attrs, 0);
	}

	public MessageImageView( Context context,  AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
