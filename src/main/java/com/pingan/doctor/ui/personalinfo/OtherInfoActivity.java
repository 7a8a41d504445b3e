/*
 * Hosts OtherInfoFragment in the other-info container, adding it only on a fresh start, since
 * after recreation the fragment manager restores the fragment already added.
 */
package com.pingan.doctor.ui.personalinfo;

import android.os.Bundle;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;

public class OtherInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_info);


		if (savedInstanceState == null) {
			OtherInfoFragment fragment = new OtherInfoFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.other_info_container, fragment).commit();
		}
	}

}
