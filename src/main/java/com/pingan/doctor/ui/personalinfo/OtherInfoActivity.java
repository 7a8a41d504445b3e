package com.pingan.doctor.ui.personalinfo;

import android.os.Bundle;

import com.pingan.doctor.ui.activities.BaseActivity;

public class OtherInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968609);


		// Adds the fragment only on a fresh start; after recreation the fragment manager restores
		// the existing one.
		if (savedInstanceState == null) {
			OtherInfoFragment fragment = new OtherInfoFragment();
			getSupportFragmentManager().beginTransaction().add(2131624120, fragment).commit();
		}
	}

}
