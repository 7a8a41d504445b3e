/*
 * View contract the welcome presenter holds, adding nothing to IBaseView.
 */
package com.pingan.doctor.ui.fragment;

import com.pingan.doctor.interf.IBaseView;

interface WelcomeFragmentIf extends IBaseView {
}
