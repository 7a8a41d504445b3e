/*
 * Drives the referral chat list, a pull-to-refresh list whose first row is the consult summary and
 * whose later rows are chat pages loaded by pulling up at the end. onCreate must run first, since
 * initDelegate finds the list and creates the adapter that every response method uses. A consult
 * detail response sets mConsultOrderId and requests page 1. Each page response appends rows and
 * turns paging off once a short page arrives, while failures step mPageNo back. After onDestroy
 * clears mViewModel, no further page is requested.
 */
package com.pingan.doctor.ui.activities.referral.del;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;
import com.pingan.doctor.ui.activities.IACLifeDelegate;
import com.pingan.doctor.ui.activities.referral.IReferralContact;
import com.pingan.doctor.ui.activities.referral.adapter.chat.ItemViewFactory;
import com.pingan.doctor.ui.activities.referral.adapter.chat.MessageAdapter;
import com.pingan.doctor.ui.activities.referral.adapter.chat.items.ConsultInfoItemView;
import com.pingan.doctor.ui.adapter.multi.IItemView;
import com.pingan.doctor.ui.activities.referral.vm.ReferralViewModel;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReferralChatDelegate implements IACLifeDelegate {

    /**
     * Used both as the request size and as the threshold for the last-page test.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * The 1-based page last requested; it is bumped before each pull-up request and stepped back
     * on failure.
     */
    int mPageNo = 1;
    /**
     * Set from the consult detail response and stays 0 until that response arrives.
     */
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
    public void onCreate(Context context) {
        initDelegate();
        mRefreshListView.setOnRefreshListener(new PullUpListener(context));
    }

    @Override
    public void onResume(Context context) {
        // 无需处理
    }

    @Override
    public void onPause(Context context) {
        // 无需处理
    }

    @Override
    public void onDestroy(Context context) {
        // 页面销毁后不再加载更多
        mViewModel = null;
    }

    public void responseGetConsultDetail(Context context, Api_DOCPLATFORM_ConsultDetailResult result) {
        // A null result or a null baseResult is reported as code 0.
        int code = (result == null || result.baseResult == null) ? 0 : result.baseResult.errorCode;
        responseConsultInfoData(context, code, result);
    }

    public void responseConsultInfoData(Context context, int code, Api_DOCPLATFORM_ConsultDetailResult consultDetailResult) {
        if (consultDetailResult == null || consultDetailResult.consultInfo == null) {
            // Posting runs the completion through the list's message queue on the UI thread.
            mRefreshListView.post(new ErrorPageRunnable(code));
            return;
        }
        // 会诊单信息作为列表第一行，随后加载第一页聊天记录
        mConsultOrderId = consultDetailResult.consultInfo.consultOrderId;
        List<IItemView> items = new ArrayList<>();
        items.add(new ConsultInfoItemView(context, mView.getWidth(), consultDetailResult));
        mAdapter.addData(items);
        // Resetting to 1 means a second detail response restarts paging from the first page.
        mPageNo = 1;
        if (mViewModel != null) {
            mViewModel.requestPageQueryChatData(context, mConsultOrderId, mPageNo, PAGE_SIZE);
        }
    }

    public void responsePageQueryChatData(Api_DOCPLATFORM_ConsultChatResult data) {
        // This runs before the null check so the pull-up indicator stops even when no data came
        // back.
        mRefreshListView.onRefreshComplete();
        if (data == null || data.chatData == null) {
            return;
        }
        // A null row list is skipped, but the size check below still uses the raw chatData count.
        List<IItemView> items = ItemViewFactory.getInstance().entitys2ItemViews(data.chatData);
        if (items != null) {
            mAdapter.addData(items);
        }
        // 不足一页说明已经没有更多记录
        if (data.chatData.size() < PAGE_SIZE) {
            // For example, with PAGE_SIZE 10 a page of 7 records disables pull-up, while a page of
            // exactly 10 leaves it on; the next pull may then return an empty page, which disables
            // it.
            mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void errorPageQueryChatData(Context context, int errorCode, String errorMessage) {
        // 加载失败时页码退回，下次上拉重新请求这一页
        if (mPageNo > 1) {
            mPageNo--;
        }
        // A null or empty message shows no toast, but the indicator is still stopped below.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        mRefreshListView.post(new ErrorPageRunnable(errorCode));
    }

    public void initDelegate() {
        View rootView = mView.getRootView();
        // mView must already have a root view containing this list id when this runs.
        mRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_referral_chat);
        mAdapter = new MessageAdapter(rootView.getContext());
        // Only pull-up at the end of the list is enabled, and pull-down does nothing.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mRefreshListView.setAdapter(mAdapter);
    }

    private class PullUpListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        private final Context context;

        PullUpListener(Context c) {
            context = c;
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
            // Checking the delegate's field stops paging after onDestroy has cleared it.
            if (ReferralChatDelegate.this.mViewModel == null) {
                return;
            }
            // The page number is advanced before the request so errorPageQueryChatData can step it
            // back.
            mPageNo++;
            mViewModel.requestPageQueryChatData(context, mConsultOrderId, mPageNo, PAGE_SIZE);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {

        }
    }

    /**
     * Stops the list's refresh indicator once posted.
     */
    private class ErrorPageRunnable implements Runnable {

        private final int code;

        ErrorPageRunnable(int code) {
            this.code = code;
        }

        @Override
        public void run() {
            mRefreshListView.onRefreshComplete();
        }
    }

}
