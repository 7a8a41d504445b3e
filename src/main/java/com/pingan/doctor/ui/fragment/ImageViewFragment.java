package com.pingan.doctor.ui.fragment;

/**
 * Placeholder fragment. Both BaseFragment callbacks do nothing.
 */
public class ImageViewFragment extends BaseFragment {
    @Override
    public void onViewCreated() {

    }

    @Override
    public void onTitleBarCreated() {

    }
}
