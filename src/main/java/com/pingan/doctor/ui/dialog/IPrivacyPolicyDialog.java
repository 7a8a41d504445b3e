/*
 * View contract for the privacy policy dialog, adding nothing to IBaseView.
 */
package com.pingan.doctor.ui.dialog;

import com.pingan.doctor.interf.IBaseView;

interface IPrivacyPolicyDialog extends IBaseView {
}
