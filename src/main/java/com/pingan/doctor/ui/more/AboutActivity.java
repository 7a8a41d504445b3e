package com.pingan.doctor.ui.more;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovo.usercenter.R;
import com.pingan.doctor.ui.activities.BaseActivity;

public class AboutActivity extends BaseActivity{
	private AboutFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_title_fragment_container);

		mFragment = new AboutFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (!mFragment.isAdded()) {
			// replace() rather than add(), so a restored fragment in the container is swapped for
			// this new one instead of stacking.
			ft.replace(R.id.fragment_container, mFragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

}
