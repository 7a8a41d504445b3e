package com.pingan.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixrovo.support.util.MessageHandler;
import com.pingan.doctor.ui.view.TitleBarView;

import framework.ui.widget.common.dialog.ResultCallback;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment implements MessageHandler.Callback, IBaseFragment
{
    /**
     * 日志通用TAG
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The handler calls back into this fragment, because the fragment implements
     * MessageHandler.Callback, so posted messages arrive in handleMessage.
     */
    protected MessageHandler mHandler = new MessageHandler(this);

    protected Context mContext;

    private TitleBarView mTitleBarView;

    /**
     * 对话框，用于长时间等待的方案
     */
    private ResultCallback mLoadingDialog;

    /**
     * The presenter is built during field initialisation, before onAttach. It keeps this fragment
     * as its IBaseFragment view.
     */
    private BaseFragmentPresenter mPresenter = new BaseFragmentPresenter(this);

    @Override
    public native void onAttach(Context context);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onDestroyView();

    @Override
    public native void onDetach();

    @Override
    public native void setUserVisibleHint(boolean isVisibleToUser);

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onSaveInstanceState(Bundle outState);

    protected native String getAnalysisString();

    protected native void onEvent(String event);

    @Override
    public native void finishView();

    @Override
    public native void dismissLoadingView();

    @Override
    public native void showToast(String content);

    @Override
    public native Context getAppContext();

    @Override
    public native void onRequestReceived(int requestType);

    /**
     * 左上角返回按钮点击
     */
    public void onBackClick(View view)
    {
        // getActivity() returns null once the fragment is detached. This handler only works while
        // the fragment is attached to an activity.
        getActivity().onBackPressed();
    }

    /**
     * Subclasses must set up their title bar content here.
     */
    public abstract void onTitleBarCreated();

    public abstract void onViewCreated();

    @Override
    public native void handleMessage(Message msg);

    /**
     * 打开显示界面
     */
    public native void showLoadingView(String text);

    /**
     * 打开显示界面
     */
    @Override
    public native void showLoadingView();

    public native void hideLoadingView();

    public native View findViewById(int id);

    public native TitleBarView getTitleBar();

    public native void hideLeftBack();

    public native void showLeftBack();
}
