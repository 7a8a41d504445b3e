package com.pingan.doctor.ui.personalinfo;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;

/**
 * Hosts AuthInfoFragment, the doctor's certification information.
 */
public class AuthInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_title_fragment_container);
        // After recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, new AuthInfoFragment()).commit();
        }
    }
}
