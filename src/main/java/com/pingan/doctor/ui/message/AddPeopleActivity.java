package com.pingan.doctor.ui.message;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovo.usercenter.R;
import com.pingan.doctor.ui.activities.BaseActivity;

public class AddPeopleActivity extends BaseActivity{
	private AddPeopleFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_title_fragment_container);

		// replace() rather than add(), so after recreation the restored fragment in the container
		// is swapped for this new one instead of stacking.
		mFragment = new AddPeopleFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (!mFragment.isAdded()) {
			ft.replace(R.id.fragment_container, mFragment).commit();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
	}


}
