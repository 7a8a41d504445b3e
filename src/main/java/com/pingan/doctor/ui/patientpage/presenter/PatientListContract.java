/*
 * Declares the view and presenter pair for the full patient list and the starred patient list,
 * plus constants the presenter passes back to tell the view how to apply data.
 */
package com.pingan.doctor.ui.patientpage.presenter;

import com.ixrovo.library.net.Api_DOCPLATFORM_MessageFriend;
import com.pingan.doctor.ui.patientpage.common.BasePresenter;
import com.pingan.doctor.ui.patientpage.common.BaseView;

import java.util.List;

/**
 * used:  对应患者fragment层的 View与Presenter
 */

public interface PatientListContract {
    interface View extends BaseView<Presenter> {

        /**
         * Load types for freshPatientList. The presenter also passes them as the freshTitleCount
         * type: INIT for the full list and MORE for the starred list.
         */
        int TYPE_LOAD_INIT = 1;
        int TYPE_LOAD_MORE = 2;

        /**
         * Outcome codes for showStarStatus; they share numeric values with the load types but are
         * used only in star callbacks.
         */
        int TYPE_STAR_ADD = 1;
        int TYPE_STAR_CANCEL = 2;
        int TYPE_STAR_ERROR = 3;

        // 刷新患者列表
        void freshPatientList(List<Api_DOCPLATFORM_MessageFriend> messageFriendList, int type);

        // 刷新星标患者列表
        void freshPatientStarList(List<Api_DOCPLATFORM_MessageFriend> messageFriendList);

        // 刷新Title数量
        void freshTitleCount(int type, long count);

        // 对Fragment 显示LoadView等待
        void showLoadView();

        // 隐藏LoadView等待
        void dismissLoadView();

        // 显示错误信息
        void showError(int errorCode, String errorMessage);

        // 显示星标信息
        void showStarStatus(int type, String message);
    }

    interface Presenter extends BasePresenter {
        // 获取患者列表
        void getPatientList();

        // 获取星标患者列表
        void getPatientStarList();
    }
}
