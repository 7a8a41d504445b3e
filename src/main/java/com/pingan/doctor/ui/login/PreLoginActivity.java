package com.pingan.doctor.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrovo.usercenter.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.login.LoginActivity;
import com.pingan.doctor.ui.activities.login.PhoneNumberInputActivity;
import com.ixrovo.hm.sdk.android.util.Preference;

public class PreLoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_title_fragment_container);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null){
            PreLoginFragment preLoginFragment = new PreLoginFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,preLoginFragment).commit();
        }
    }

    /**
     * Opens login tagged as started from splash, then finish() drops this screen so back does not
     * return here.
     */
    public void login(View v){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(Preference.EXTRA_MAIN_UI,Preference.ACTION_SPLASH);
        intent.putExtra(Preference.ACTION,Preference.ACTION_START_APP);
        intent.putExtra("from", Preference.ACTION_LOGIN);
        startActivity(intent);
        finish();
    }

    /**
     * Same flow for registration, with ACTION_REGISTER as both the action and the "from" extra.
     */
    public void register(View v){
        Intent intent = new Intent(this, PhoneNumberInputActivity.class);
        intent.putExtra(Preference.ACTION, Preference.ACTION_REGISTER);
        intent.putExtra("from", Preference.ACTION_REGISTER);
        intent.putExtra(Preference.EXTRA_MAIN_UI,Preference.ACTION_SPLASH);
        startActivity(intent);
        finish();
    }
}
