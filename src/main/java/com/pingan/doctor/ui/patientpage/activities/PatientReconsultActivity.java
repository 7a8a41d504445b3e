/*
 * Shows two patient tabs, all patients and patients waiting for a consultation, in a
 * NoScrollViewPager with a sliding tab strip. Each fragment reports its count through a
 * TitleCountUpdateListener, and the activity rebuilds both titles and pushes them to the adapter
 * and the tab strip. A per-user preference flag picks the starting tab: the first visit saves the
 * flag and stays on tab 0, and later visits open tab 1. Every onResume asks both fragments to
 * refresh.
 */
package com.pingan.doctor.ui.patientpage.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.R;
import com.pingan.doctor.ui.view.TitleBarView;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.patientpage.adapter.PatientFragmentPagerAdapter;
import com.pingan.doctor.ui.patientpage.common.listener.TitleCountUpdateListener;
import com.pingan.doctor.ui.view.NoScrollViewPager;
import com.pingan.doctor.ui.patientpage.common.view.SlidingTabLayout;
import com.pingan.doctor.ui.patientpage.fragment.PatientListFragment;
import com.pingan.doctor.ui.patientpage.fragment.PatientReconsultFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientReconsultActivity extends BaseActivity {

    /**
     * Preference key, read and saved together with the doctor's user id as a string, so each
     * doctor has a separate flag.
     */
    private final static String FIRST_LAUNCH = "FIRST_LAUNCH";

    private List<Fragment> mList;
    private PatientFragmentPagerAdapter mPatientFragmentPagerAdapter;
    private TitleBarView mTitleBarView;

    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mViewPager;
    private PatientReconsultFragment patientReconsultFragment;
    private PatientListFragment patientListFragment;

    private DoctorInfo doctorInfo;

    private boolean mFirstLaunch;

    /**
     * Titles without counts until a fragment reports one; a reported count of 3 gives "全部患者(3人)".
     */
    private String mLeftTabTitle = "全部患者";
    private String mRightTabTitle = "待面诊患者";

    public static Intent getIntent(Context context) {
        return new Intent(context, PatientReconsultActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_reciprocal);

        // Must be loaded before initView, which reads userId for the first-launch flag.
        doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        initView();
    }

    private void initView() {
        initTitleBar();
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs_patient);
        mSlidingTabLayout.setCustomTabView(R.layout.widget_tab_indicator, R.id.tv_indicator);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_patient);
        mList = new ArrayList<Fragment>();
        patientListFragment = PatientListFragment.getInstance(1, false);
        patientReconsultFragment = new PatientReconsultFragment();
        // The position argument is ignored; each listener rewrites only its own title, then
        // updateTabTitle sends both.
        patientListFragment.setTitleCountUpdateListener(new TitleCountUpdateListener() {
            @Override
            public void updateListener(int position, long count) {
                mLeftTabTitle = "全部患者(" + count + "人)";
                updateTabTitle();
            }
        });
        patientReconsultFragment.setTitleCountUpdateListener(new TitleCountUpdateListener() {
            @Override
            public void updateListener(int position, long count) {
                mRightTabTitle = "待面诊患者(" + count + "人)";
                updateTabTitle();
            }
        });
        // Order sets the tab index: 0 is the full list and 1 is the reconsult list, which
        // setCurrentItem(1) relies on.
        mList.add(patientListFragment);
        mList.add(patientReconsultFragment);

        mPatientFragmentPagerAdapter = new PatientFragmentPagerAdapter(this, getSupportFragmentManager(), mList);

        // Initial titles are set before setViewPager so the strip is built with labels.
        mPatientFragmentPagerAdapter.setTitles(new String[]{mLeftTabTitle, mRightTabTitle});
        mViewPager.setAdapter(mPatientFragmentPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);

        // Missing flag defaults to false, which counts as a first launch.
        mFirstLaunch = SharedPreferenceUtil.getBoolean("" + doctorInfo.userId, this, FIRST_LAUNCH, false);
		/** after the first launch, open on the second tab. */
        if (!mFirstLaunch) {
            SharedPreferenceUtil.save("" + doctorInfo.userId, this, FIRST_LAUNCH, true);
        }else{
            // false jumps straight to the tab with no scroll animation.
            mViewPager.setCurrentItem(1, false);
        }
    }


    private void initTitleBar() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        mTitleBarView.setTitle("预约面诊");
        mTitleBarView.setLeftIcon(R.drawable.btn_back_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientReconsultActivity.this.finish();
            }
        });
    }

    private void updateTabTitle() {
        String[] newTitles = new String[]{mLeftTabTitle, mRightTabTitle};
        // The adapter takes the whole title array, so both titles are passed even when only one
        // changed.
        mPatientFragmentPagerAdapter.setTitles(newTitles);
        mSlidingTabLayout.updateTabTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so both lists reload
        // on return from other screens.
        if (patientListFragment != null)
            patientListFragment.refreshData();
        if (patientReconsultFragment != null)
            patientReconsultFragment.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
