package com.pingan.doctor.ui.fragment;

import com.pingan.doctor.interf.IBaseView;

/**
 * Marker interface for the fragment view. It adds nothing to IBaseView.
 */
interface FragmentIf extends IBaseView {

}
