/*
 * Serves MyStudioFragment: returns fixed web URLs for the account and evaluation pages, and passes
 * the active-account check straight to DoctorInfo.isActive().
 */
package com.pingan.doctor.ui.studio;

import com.pingan.doctor.entities.DoctorInfo;

class StudioPresenter {

    private IStudioView mView;

    StudioPresenter(IStudioView view) {
        this.mView = view;
    }

    /**
     * 我的账户
     */
    String getMyAccountUrl() {
        return "https://h5.health.example/stuttgart/#/account";
    }

    boolean isActive(DoctorInfo doctorInfo) {
        return doctorInfo.isActive();
    }

    // 我的评价
    String getMyEvaluationUrl() {
        return "https://h5.health.example/regensburg/#/evaluations";
    }

}
