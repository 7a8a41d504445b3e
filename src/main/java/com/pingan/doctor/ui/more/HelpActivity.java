package com.pingan.doctor.ui.more;

import android.os.Bundle;

import com.pingan.doctor.ui.activities.BaseActivity;

/**
 * No layout is set here; any content comes from BaseActivity.
 */
public class HelpActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
