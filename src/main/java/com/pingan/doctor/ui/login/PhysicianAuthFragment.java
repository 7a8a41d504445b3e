/*
 * The first step of the qualification flow: it shows the physician layout and sets up the title
 * bar. The back button is hidden, and a right button opens GuideBasicInfoActivity for manual entry
 * with BASIC_INFO_FROM set to 2. That button then finishes the host activity, so this fragment
 * must be hosted by PhysicianActivity.
 */
package com.pingan.doctor.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.R;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.ui.personalinfo.GuideBasicInfoActivity;

public class PhysicianAuthFragment extends BaseFragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.physician,container,false);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle("医生资质认证");
        hideLeftBack();
        // The same manual-entry route as the dialog in PhysicianActivity. mContext is cast to
        // PhysicianActivity, so another host would throw a ClassCastException on click.
        getTitleBar().setRightButton("手动认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GuideBasicInfoActivity.class);
                intent.putExtra("BASIC_INFO_FROM", 2);
                startActivity(intent);
                ((PhysicianActivity)mContext).finish();
            }
        });
    }
}
