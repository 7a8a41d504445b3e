/*
 * Contract for the my-service screen. The presenter loads consult status for a pocId and is torn
 * down through onDestroy. The view exposes hooks for the list, the title bar and the loading
 * indicator, plus result and error callbacks.
 */
package com.pingan.doctor.ui.activities.myservice;

import android.content.Context;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.ui.view.TitleBarView;

import java.util.List;

public interface IMyServiceContact {

    interface IView {

        void errorLoadConsultStatus(int errorCode, String errorMsg);

        void updateListView(List<Api_DOCPLATFORM_ServicesDTO> list);

        TitleBarView getTitleBarView();

        ListView getListView();

        void showLoading();

        void dismissLoading();
    }

    interface IPresenter {

        void loadConsultStatus(Context mContext, long pocId);

        void onDestroy(Context mContext);
    }
}
