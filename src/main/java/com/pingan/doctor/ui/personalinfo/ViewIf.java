/*
 * The screen contract the presenter reads doctor basic info and edit permission from.
 */
package com.pingan.doctor.ui.personalinfo;

import com.pingan.doctor.entities.DoctorBasicInfo;
import com.pingan.doctor.interf.IBaseView;

interface ViewIf extends IBaseView {
    DoctorBasicInfo getDoctorBasicInfo();
    boolean canEdit();
}
