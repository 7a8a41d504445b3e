package com.pingan.doctor.ui.activities;

import android.content.Context;
import android.os.Bundle;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.fragment.WelcomeFragment;

/**
 * Hosts WelcomeFragment, which runs the privacy, upgrade and doctor-info steps and then opens
 * the main screen. Notifications open the app here too, with their extras on the intent.
 */
public class WelcomeActivity extends BaseActivity {

    private WelcomeFragment mWelcomeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_title_fragment_container);
        // After recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            mWelcomeFragment = new WelcomeFragment();
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mWelcomeFragment).commit();
        } else {
            mWelcomeFragment = (WelcomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    /**
     * While the upgrade dialog is up, back does not leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mWelcomeFragment != null && mWelcomeFragment.isDialogShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }
}
