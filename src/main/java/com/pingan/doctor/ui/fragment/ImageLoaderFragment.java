package com.pingan.doctor.ui.fragment;

/**
 * Base of the fragments that show loaded images (e.g. the task detail's patient pictures).
 */
public abstract class ImageLoaderFragment extends BaseFragment {
}
