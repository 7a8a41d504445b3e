/*
 * Drives the my-service screen's lifecycle for an activity. On create it sets the title and
 * installs the list click handler. On every resume it asks the view model to reload the service
 * list for the current doctor. Server results come back through errorLoadConsultStatus and
 * updateListView, which pass them on to the same view model.
 */
package com.pingan.doctor.ui.activities.myservice.del;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.IACLifeDelegate;
import com.pingan.doctor.ui.activities.myservice.IMyServiceContact;
import com.pingan.doctor.ui.activities.myservice.vm.MyServiceViewModel;

import java.util.List;

public class MyServiceDelegate implements IACLifeDelegate {
    private IMyServiceContact.IView mView;
    private MyServiceViewModel mViewModel;

    public MyServiceDelegate(IMyServiceContact.IView view) {
        mView = view;
        // The view model builds its own presenter from this same view, so view, view model and
        // presenter all share one IView.
        mViewModel = new MyServiceViewModel(mView);
    }

    @Override
    public void onCreate(Context context) {
        bindTitle();

        mViewModel.onItemClick();
    }

    @Override
    public void onResume(Context context) {
        mViewModel.loadConsultStatus(context, getDoctorId());
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
        mViewModel = null;
    }

    /**
     * 绑定Title
     */
    private void bindTitle() {
        mView.getTitleBarView().setTitle(R.string.my_service_title);
    }

    /**
     * 获取医生ID
     */
    private long getDoctorId() {
        DoctorInfo docInfo = DoctorInfoManager.get().getDoctorInfo();
        // When no doctor info is cached, the id falls back to 0 and that value is still sent to
        // the server.
        return (docInfo == null) ? 0 : docInfo.userId;
    }

    public void errorLoadConsultStatus(Context context, int errorCode, String errorMessage) {
        mViewModel.errorLoadConsultStatus(context, errorCode, errorMessage);
    }

    public void updateListView(Context context, List<Api_DOCPLATFORM_ServicesDTO> servicesDTOs) {
        mViewModel.updateListView(context, servicesDTOs);
    }
}
