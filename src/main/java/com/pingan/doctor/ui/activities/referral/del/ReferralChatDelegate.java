package com.pingan.doctor.ui.activities.referral.del;

import android.content.Context;
import android.widget.ListView;

import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;
import com.pingan.doctor.ui.activities.IACLifeDelegate;
import com.pingan.doctor.ui.activities.referral.IReferralContact;
import com.pingan.doctor.ui.activities.referral.adapter.chat.MessageAdapter;
import com.pingan.doctor.ui.activities.referral.vm.ReferralViewModel;
import com.pingan.papd.ui.views.pulltorefresh.PullToRefreshBase;
import com.pingan.papd.ui.views.pulltorefresh.PullToRefreshListView;

public class ReferralChatDelegate implements IACLifeDelegate {

    /**
     * Messages asked for per page, sent with mPageNo on each pull-up.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Starts at 1. Each pull-up raises it before the request, so the first pull-up asks for page
     * 2.
     */
    int mPageNo = 1;
    long mConsultOrderId;
    ReferralViewModel mViewModel;
    private PullToRefreshListView mRefreshListView;
    private MessageAdapter mAdapter;
    private final IReferralContact.IView mView;

    public ReferralChatDelegate(IReferralContact.IView v) {
        mView = v;    //  初始化MVP框架
        mViewModel = new ReferralViewModel(v);
    }

    @Override
    public native void onCreate(Context context);

    @Override
    public native void onResume(Context context);

    @Override
    public native void onPause(Context context);

    @Override
    public native void onDestroy(Context context);

    public native void responseGetConsultDetail(Context context, Api_DOCPLATFORM_ConsultDetailResult result);

    public native void responseConsultInfoData(Context context, int code, Api_DOCPLATFORM_ConsultDetailResult consultDetailResult);

    public native void responsePageQueryChatData(Api_DOCPLATFORM_ConsultChatResult data);

    public native void errorPageQueryChatData(Context context, int errorCode, String errorMessage);

    public native void initDelegate();

    private class PullUpListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {

        private final Context context;

        PullUpListener(Context c) {
            context = c;
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
            // Without a view model, neither the page number nor any request changes.
            if (ReferralChatDelegate.this.mViewModel == null) {
                return;
            }
            // Raised before the request and not lowered here if the request fails.
            mPageNo++;
            mViewModel.requestPageQueryChatData(context, mConsultOrderId, mPageNo, PAGE_SIZE);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {

        }
    }

    /**
     * Holds the error code that run works from.
     */
    private class ErrorPageRunnable implements Runnable {

        private final int code;

        ErrorPageRunnable(int code) {
            this.code = code;
        }

        @Override
        public native void run();
    }

}
