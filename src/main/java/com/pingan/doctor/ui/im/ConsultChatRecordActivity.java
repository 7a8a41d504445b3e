/*
 * Read-only screen showing the chat record of one consultation. onCreate builds a Presenter that
 * serves both as this activity's ViewPresenterIf and as the rows' AdapterPresenterIf. It then
 * reads the consult id from the intent and starts the query. When the result arrives,
 * onRequestReceived sets the patient name as the title and redraws the list. ActivityInfo trace
 * calls bracket the lifecycle callbacks.
 */
package com.pingan.doctor.ui.im;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.pelretro.lib.SuperSwipeRefreshLayout;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import framework.core.base.mvp.LoadingView;

@Instrumented
public class ConsultChatRecordActivity extends BaseActivity implements ActivityIf, LoadingView
{
    private RecyclerView mRecyclerView;

    private SuperSwipeRefreshLayout mRefreshLayout;

    private BaseMultiItemQuickAdapter<ImChatData, BaseViewHolder> mAdapter;

    private ViewPresenterIf mPresenter;

    public static void start(Context context, long consultId) {
        // The Presenter builds and launches the intent for this activity.
        Presenter.start(context, consultId);
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    @Override
    public void finish() {
        // Reported before super.finish so tracing records the activity's end.
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void onRequestReceived(int type) {
        // Only the chat info query result is handled; other types are ignored.
        if (type == Model.REQUEST_TYPE_QUERY_CONSULT_CHAT_INFO) {
            onQueryConsultChatRecordReceived();
        }
    }

    @Override
    public void setPullToLoadMoreEnabled(boolean enabled) {
        // onCreate switches pull off.
        mRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void showToast(String content) {
        super.showToast(content);
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Kept with its concrete type because the adapter needs it as an AdapterPresenterIf.
        Presenter presenter = new Presenter(this);
        mPresenter = presenter;
        // Reads the id from the intent before the query starts at the end of onCreate.
        mPresenter.setConsultOrderId(getIntent());
        setContentView(R.layout.activity_consult_chat_record);
        mRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the list returned here, and later redraws read from that same list
        // object; the activity serves as both its Context and its LoadingView.
        mAdapter = new Adapter(mPresenter.getImChatDataList(), presenter, this, this);
        mRecyclerView.setAdapter(mAdapter);
        setPullToLoadMoreEnabled(false);
        // Started last, once the adapter is attached, so the result can redraw it.
        mPresenter.queryConsultChatInfo();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    private void onQueryConsultChatRecordReceived() {
        // The title comes from the presenter once the query result is in.
        getTitleBar().setTitle(mPresenter.getPatientName());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
