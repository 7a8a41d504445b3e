/*
 * Shows the personal settings menu: three rows that open the basic-info, doctor-description and
 * authentication screens, plus a label for the doctor's authentication status. The rows are wired
 * in onViewCreated and share this fragment as their click handler. onResume re-reads the cached
 * doctor info each time the screen comes back to the front, so a status changed elsewhere shows up
 * on return.
 */
package com.pingan.doctor.ui.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.fragment.BaseFragment;

public class PersonalSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound in onViewCreated and restyled by updateUI.
     */
    private TextView mDoctorAuthStatusView;

    /**
     * onCreate, onActivityCreated and onActivityResult only delegate to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onTitleBarCreated() {
        getTitleBar().setTitle(R.string.personal_setting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_setting, container, false);
    }

    @Override
    public void onViewCreated() {

        // Each row reuses a layout with an item_text child, and only its label differs. The row's
        // own id is what onClick switches on.
        LinearLayout basicInfo = (LinearLayout) findViewById(R.id.layout_basic_info);
        basicInfo.setOnClickListener(this);
        ((TextView) basicInfo.findViewById(R.id.item_text)).setText(R.string.basic_info);

        LinearLayout authInfo = (LinearLayout) findViewById(R.id.layout_auth_info);
        authInfo.setOnClickListener(this);
        ((TextView) authInfo.findViewById(R.id.item_text)).setText(R.string.auth_info);

        LinearLayout otherInfo = (LinearLayout) findViewById(R.id.layout_other_info);
        otherInfo.setOnClickListener(this);
        ((TextView) otherInfo.findViewById(R.id.item_text)).setText(R.string.doctor_description);

        mDoctorAuthStatusView = (TextView) findViewById(R.id.doctor_auth_status);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    /*  展示或更新认证状态    */
    private void updateUI() {
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        // Without cached info, or for a status other than the five listed, the label keeps
        // whatever it showed before. UN_COMMITTED and PAUSE share the same not-authenticated
        // style.
        if (doctorInfo != null) {
            if ("UN_COMMITTED".equals(doctorInfo.status) || "PAUSE".equals(doctorInfo.status)) {
                mDoctorAuthStatusView.setBackgroundResource(R.drawable.auth_drawable_not_auth);
                mDoctorAuthStatusView.setText("未认证");
            } else if ("COMMITTED".equals(doctorInfo.status)) {
                mDoctorAuthStatusView.setBackgroundResource(R.drawable.auth_drawable_waiting);
                mDoctorAuthStatusView.setText("认证中");
            } else if ("ACTIVE".equals(doctorInfo.status)) {
                mDoctorAuthStatusView.setBackgroundResource(R.drawable.auth_drawable_has_authed);
                mDoctorAuthStatusView.setText("已认证");
            } else if ("NOT_PASS".equals(doctorInfo.status)) {
                mDoctorAuthStatusView.setBackgroundResource(R.drawable.auth_drawable_auth_failed);
                mDoctorAuthStatusView.setText("认证失败");
            } else if ("LOCKED".equals(doctorInfo.status)) {
                mDoctorAuthStatusView.setBackgroundResource(R.drawable.auth_drawable_locked);
                mDoctorAuthStatusView.setText("锁定状态");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the three row ids are handled; any other view id does nothing.
        switch (view.getId()) {
            case R.id.layout_basic_info:
                /*进入基本信息界面*/
                Intent basicInfo = new Intent(mContext, BasicInfoActivity.class);
                // Only the basic-info screen gets an extra: BASIC_INFO_FROM set to 1, for that
                // activity to read.
                basicInfo.putExtra("BASIC_INFO_FROM", 1);
                startActivity(basicInfo);

                break;
            case R.id.layout_other_info:
                /*进入其他信息界面*/
                Intent otherInfo = new Intent(mContext, OtherInfoActivity.class);
                startActivity(otherInfo);
                break;

            case R.id.layout_auth_info:
                /*进入认证信息界面*/
                Intent authInfo = new Intent(mContext, AuthInfoActivity.class);
                startActivity(authInfo);
                break;
        }
    }
}
