package com.pingan.doctor.ui.im;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.pelretro.lib.SuperSwipeRefreshLayout;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.ixreza.agent.android.instrumentation.Instrumented;

import framework.core.base.mvp.LoadingView;

@Instrumented
public class ConsultChatRecordActivity extends BaseActivity implements ActivityIf, LoadingView
{
    private RecyclerView mRecyclerView;

    private SuperSwipeRefreshLayout mRefreshLayout;

    /**
     * Typed as the base multi-item adapter, so any adapter over ImChatData rows fits here.
     */
    private BaseMultiItemQuickAdapter<ImChatData, BaseViewHolder> mAdapter;

    private ViewPresenterIf mPresenter;

    /**
     * Static entry point that opens this screen for one consultation id.
     */
    public static native void start(Context context, long consultId);

    @Override
    public native void showLoadingView();

    @Override
    public native void dismissLoadingView();

    @Override
    public native void finish();

    @Override
    public native Context getAppContext();

    @Override
    public native void onRequestReceived(int type);

    @Override
    public native void setPullToLoadMoreEnabled(boolean enabled);

    @Override
    public native void showToast(String content);

    @Override
    public native void finishView();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onRestart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    private native void onQueryConsultChatRecordReceived();

    @Override
    public native void onStart();

    @Override
    public native void onStop();
}
