/*
 * Shows a two-page debug screen: onCreate inflates the debug layout, finds its ViewPager and
 * attaches a DebugPagerAdapter on the support fragment manager, which creates the fragment for
 * each page when the pager asks for it.
 */
package com.ixrovo.reactnative.base.debug;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.pingan.doctor.R;

public class RnDebugActivity extends FragmentActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rn_common_activity_debug_layout);
		ViewPager viewPager = findViewById(R.id.vp_rn_debug);
		viewPager.setAdapter(new DebugPagerAdapter(getSupportFragmentManager()));
	}

	public static class DebugPagerAdapter extends FragmentPagerAdapter {

		public DebugPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// Returns the fragment shown on the given page of the debug pager.
		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return new FirstDebugFragment();
			} else if (position == 1) {
				return new SecondDebugFragment();
			}
			// Not reached through the pager, because getCount limits positions to 0 and 1.
			return null;
		}

		@Override
		public int getCount() {
			// Must match the positions getItem handles; raising it without adding a branch there
			// makes getItem return null for the new page.
			return 2;
		}
	}
}
