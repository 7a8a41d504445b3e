package com.pingan.doctor.interf.jpCloud;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The call screen as the fragment states see it: the fragments it can show, and showing one.
 */
public interface IStateActivity {
    void addFragment(Fragment fragment);

    /**
     * Never null.
     */
    List<Fragment> getFragmentList();
}
