/*
 * Inflates the error layout into this LinearLayout and hands out its refresh button, so callers
 * attach their own click handling to it. The one-argument constructor delegates to the
 * two-argument one, which inflates everything before returning.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.R;

public class SystemErrorView extends LinearLayout{
	private Context mContext;
	private View rootView;
	private Button btnRefresh;
	
	public SystemErrorView(Context context) {
		this(context,null);
	}
	
	public SystemErrorView(Context context,AttributeSet attrs) {
		super(context, attrs,0);
		mContext = context;
		initView();
	}
	
	private void initView() {
		// With attachToRoot false the inflated root is not attached yet; addView then adds it as
		// this view's only child.
		rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_error, this,false);
		addView(rootView);
		btnRefresh = (Button) rootView.findViewById(R.id.btn_refresh);
	}
	
	public Button getButton() {
		return btnRefresh;
	}
}
