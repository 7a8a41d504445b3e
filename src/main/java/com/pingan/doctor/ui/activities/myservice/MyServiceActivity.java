/*
 * Hosts the my-service screen and hands its lifecycle events and IView callbacks to
 * MyServiceDelegate, passing itself each time as both context and view. Its view accessors return
 * widgets from rn_activity_my_service and the base activity's loading view.
 */
package com.pingan.doctor.ui.activities.myservice;

import android.os.Bundle;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.ui.view.TitleBarView;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.myservice.del.MyServiceDelegate;
import com.pingan.doctor.utils.ViewUtils;

import java.util.List;

/**
 * @desc 我的服务界面
 */
public class MyServiceActivity extends BaseActivity implements IMyServiceContact.IView {

    private MyServiceDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rn_activity_my_service);

        // The delegate is created only after setContentView, because the view accessors below look
        // widgets up in that layout.
        mDelegate = new MyServiceDelegate(this);
        mDelegate.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy(this);

        // Dropped only after the delegate's own onDestroy has run, so the delegate can still use
        // the activity during teardown.
        mDelegate = null;
    }

    @Override
    public void errorLoadConsultStatus(int errorCode, String errorMessage) {
        mDelegate.errorLoadConsultStatus(this, errorCode, errorMessage);
    }

    @Override
    public void updateListView(List<Api_DOCPLATFORM_ServicesDTO> list) {
        mDelegate.updateListView(this, list);
    }

    @Override
    public TitleBarView getTitleBarView() {
        return getTitleBar();
    }

    @Override
    public ListView getListView() {
        // Looked up on every call instead of being cached in a field.
        return (ListView) ViewUtils.findViewById(this, R.id.listview);
    }

    @Override
    public void showLoading() {
        // An empty string means the loading view is shown with no message.
        showLoadingView("");
    }

    @Override
    public void dismissLoading() {
        hideLoadingView();
    }

}
