/*
 * Hosts a BasicInfoFragment in the activity's content container, passing the caller's COMEFROM
 * value to it as an argument and forwarding activity results to it.
 */
package com.pingan.doctor.ui.personalinfo;

import android.content.Intent;
import android.os.Bundle;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.ui.activities.BaseActivity;

public class BasicInfoActivity extends BaseActivity {
    public static final String COMEFROM = "BASIC_INFO_FROM";
    public static final int COMEFROM_PERSONALSETTING = 1;
    public static final int COMEFROM_PROTOTAL = 2;

    private BasicInfoFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);

        // On recreation the fragment manager restores the fragment, so no new one is added and
        // mFragment stays null.
        if (savedInstanceState == null) {
            mFragment = new BasicInfoFragment();
            if (getIntent() != null) {
                // 获取来源
                int comfrom = getIntent().getIntExtra(COMEFROM, 0);

                Bundle bundle = new Bundle();
                bundle.putInt(COMEFROM, comfrom);
                mFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment).commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 交给fragment处理回调
        if (!Const.isInvalid(mFragment)) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
