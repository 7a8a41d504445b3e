/*
 * View contract for the call service, adding nothing to IBaseView.
 */
package com.pingan.doctor.service;

import com.pingan.doctor.interf.IBaseView;

interface IJpCloudView extends IBaseView {
}
