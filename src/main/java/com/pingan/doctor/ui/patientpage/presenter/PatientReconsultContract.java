/*
 * Defines the view and presenter pair for the reconsult patient list. The view receives the title
 * count and the PatientInfoDTO list, and the presenter fetches that list for a given doctor id.
 */
package com.pingan.doctor.ui.patientpage.presenter;

import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.pingan.doctor.entities.patient.PatientInfoDTO;
import com.pingan.doctor.ui.patientpage.common.BasePresenter;
import com.pingan.doctor.ui.patientpage.common.BaseView;

import java.util.List;

public interface PatientReconsultContract {
    interface View extends BaseView<Presenter> {

        /**
         * Load types for freshPatientList, with the same values as in PatientListContract.
         */
        int TYPE_LOAD_INIT = 1;
        int TYPE_LOAD_MORE = 2;

        // 刷新患者列表
        void freshPatientList(List<Api_DOCPLATFORM_MessageFriend> messageFriendList, int type);

        // 刷新复诊患者列表
        void freshPatientConsultList(List<PatientInfoDTO> messageFriendList);

        // 刷新Title数量
        void freshTitleCount(int type, long count);

        // 对Fragment 显示LoadView等待
        void showLoadView();

        // 隐藏LoadView等待
        void dismissLoadView();

        // 显示错误信息
        void showError(int errorCode, String errorMessage);

    }

    interface Presenter extends BasePresenter {
        // 获取患者列表
        void getPatientList();

        // 获取复诊患者列表
        void getPatientReconsultList(long doctorId);
    }
}
