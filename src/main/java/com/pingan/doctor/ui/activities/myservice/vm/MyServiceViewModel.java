/*
 * Connects the service list widget to its data. Load requests go to a presenter it creates, and
 * each received services list is turned into item views by ServiceItemViewFactory and shown in one
 * ServiceAdapter. It also opens an item's link when a row is tapped. onDestroy clears the view,
 * adapter and presenter that the other methods depend on, so it belongs last.
 */
package com.pingan.doctor.ui.activities.myservice.vm;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.activities.IViewModel;
import com.pingan.doctor.ui.activities.myservice.IMyServiceContact;
import com.pingan.doctor.ui.activities.myservice.adapter.ServiceAdapter;
import com.pingan.doctor.ui.activities.myservice.adapter.ServiceItemView;
import com.pingan.doctor.ui.activities.myservice.adapter.ServiceItemViewFactory;
import com.pingan.doctor.ui.activities.myservice.p.MyServicePresenter;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.List;

public class MyServiceViewModel implements IViewModel {
    private IMyServiceContact.IView mView;
    private IMyServiceContact.IPresenter mPresenter;

    private ServiceAdapter mAdapter;

    public MyServiceViewModel(IMyServiceContact.IView view) {
        mView = view;
        mPresenter = new MyServicePresenter(mView);
    }

    public void loadConsultStatus(Context context, long doctorId) {
        mPresenter.loadConsultStatus(context, doctorId);
    }

    public void errorLoadConsultStatus(Context context, int errorCode, String errorMessage) {
    }

    public void updateListView(Context context, List<Api_DOCPLATFORM_ServicesDTO> servicesDTOs) {
        if (mView == null) {
            return;
        }

        List<IItemView> list = ServiceItemViewFactory.getInstance().servicesDTOs2ItemViews(servicesDTOs);
        // The adapter is created and attached only for the first list; later loads reuse the same
        // instance and just replace its items.
        if (mAdapter == null) {
            mAdapter = new ServiceAdapter(context, list);
            mView.getListView().setAdapter(mAdapter);
        } else {
            mAdapter.updateList(list);
        }
    }

    @Override
    public void onDestroy(Context context) {
        mView = null;

        mAdapter = null;

        // The presenter holds its own reference to the view, so it is told to release it before
        // this field is cleared.
        mPresenter.onDestroy(context);
        mPresenter = null;
    }

    public void onItemClick() {
        if (mView != null) {
            mView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap before the first list arrives finds no adapter and does nothing.
                    if (mAdapter != null) {
                        ServiceItemView item = (ServiceItemView) mAdapter.getItem(position);
                        Api_DOCPLATFORM_ServicesDTO dto = item.getT();
                        // Only services whose consultServiceStatus is non-zero open their linkUrl;
                        // a status of 0 ignores the tap.
                        if (dto.consultServiceStatus != 0) {
                            SchemeManager.operateUrl(null, view.getContext(), dto.linkUrl);
                        }
                    }
                }
            });
        }
    }
}
