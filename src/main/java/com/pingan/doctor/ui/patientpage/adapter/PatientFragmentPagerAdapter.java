/*
 * Serves a fixed fragment list to a ViewPager by position. Titles are set separately and may be
 * absent, and both the list and the titles are kept by reference.
 */
package com.pingan.doctor.ui.patientpage.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The patient screen's pages: one fragment per tab, titled by setTitles in the same order.
 */
public class PatientFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private String[] mTitles;

    public PatientFragmentPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be missing or fewer than the pages: with 3 fragments and 2 titles, page 2
        // gets a null title.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
