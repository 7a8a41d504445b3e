/*
 * Shows a MoreFragment full-screen and is opened by the studio page's More row: onCreate sets the
 * layout, then replaces the fl_content container with a new MoreFragment using a fade transition,
 * once each time the activity is created.
 */
package com.pingan.doctor.ui.studio;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.more.MoreFragment;

public class StudioMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studio_more_activity);
        MoreFragment fragment = MoreFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_content, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
