/*
 * Base for the app's fragments: it finds a TitleBarView in the inflated layout and hands it to
 * subclasses, keeps track of one loading dialog, shows toasts, and records a page event whenever
 * the page becomes visible while resumed. The Android lifecycle drives it. onAttach stores the
 * context, and onViewCreated binds the title bar and then calls the two abstract hooks.
 * onDestroyView and onDestroy release the dialog, the title bar reference and any pending handler
 * work. Page events go through a private BaseFragmentPresenter, and messages posted to mHandler
 * come back to handleMessage.
 */
package com.pingan.doctor.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixrovo.support.util.MessageHandler;
import com.ixrovo.widgetutil.DialogUtil;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.view.TitleBarView;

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
     * Built with this fragment as its callback; its queued work is cleared in onDestroy.
     */
    protected MessageHandler mHandler = new MessageHandler(this);

    /**
     * Set in onAttach and null before it, which is why showToast and getAppContext check it for
     * null.
     */
    protected Context mContext;

    /**
     * Non-null only between onViewCreated and onDestroyView, and only when the layout holds a
     * TitleBarView.
     */
    private TitleBarView mTitleBarView;

    /**
     * 对话框，用于长时间等待的方案
     */
    private Dialog mLoadingDialog;

    /**
     * Receives this fragment as its view and forwards page events to EventHelper.
     */
    private BaseFragmentPresenter mPresenter = new BaseFragmentPresenter(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A TitleBarView in the fragment's layout becomes its title bar (with the back arrow shown);
     * then the subclass binds its views in onTitleBarCreated and onViewCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the first TitleBarView found anywhere in the layout tree, not only a direct child
        // of the root.
        mTitleBarView = findTitleBar(view);
        if (mTitleBarView != null) {
            // The back arrow is shown before onTitleBarCreated runs, so a subclass can call
            // hideLeftBack there to remove it.
            showLeftBack();
            onTitleBarCreated();
        }
        // Runs whether or not a title bar was found.
        onViewCreated();
    }

    /**
     * Depth-first, pre-order search: the view itself is checked before its children, and children
     * are checked in index order, so the first match wins; null means the tree has none.
     */
    private static TitleBarView findTitleBar(View view) {
        if (view instanceof TitleBarView) {
            return (TitleBarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBarView found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so nothing queued on mHandler is left to run against a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The loading dialog and the title bar belong to this view, so both are released with it;
        // the fragment object itself may outlive the view.
        hideLoadingView();
        mTitleBarView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A page view is recorded each time the fragment becomes visible while resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed skips a page that is marked visible before onResume; in that case onResume
        // records it instead, so the event is not counted twice.
        if (isVisibleToUser && isResumed()) {
            onPageShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is true by default, so a fragment that is never driven through
        // setUserVisibleHint records a page event on every resume.
        if (getUserVisibleHint()) {
            onPageShown();
        }
    }

    private void onPageShown() {
        String analysis = getAnalysisString();
        // Subclasses that do not override getAnalysisString send nothing.
        if (analysis != null) {
            onEvent(analysis);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The event recorded when this page is shown; null records none.
     */
    protected String getAnalysisString() {
        return null;
    }

    protected void onEvent(String event) {
        mPresenter.onEvent(event);
    }

    @Override
    public void finishView() {
        // Finishing the host activity is how this view closes; once detached, nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void dismissLoadingView() {
        hideLoadingView();
    }

    @Override
    public void showToast(String content) {
        // Uses the application context so the toast is not tied to this fragment; null or empty
        // text shows nothing.
        if (mContext != null && !TextUtils.isEmpty(content)) {
            Toast.makeText(mContext.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int resId) {
        if (mContext != null) {
            // An empty string resource therefore also shows nothing.
            showToast(mContext.getString(resId));
        }
    }

    @Override
    public Context getAppContext() {
        // Null before onAttach.
        return mContext == null ? null : mContext.getApplicationContext();
    }

    /**
     * Results of requests a presenter made for this page; subclasses that make any handle them.
     */
    @Override
    public void onRequestReceived(int requestType) {
    }

    /**
     * 左上角返回按钮点击
     */
    public void onBackClick(View view)
    {
        // Needs an attached activity; the back arrow installed by showLeftBack calls this.
        getActivity().onBackPressed();
    }

    public abstract void onTitleBarCreated();

    public abstract void onViewCreated();

    /**
     * Messages posted to mHandler; subclasses that post any handle them here.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * 打开显示界面
     */
    public void showLoadingView(String text) {
        // No dialog is created while there is no activity or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Any earlier dialog is dismissed first, so mLoadingDialog tracks at most one dialog.
        hideLoadingView();
        mLoadingDialog = DialogUtil.showLoadingDialog(getActivity(), text, true);
        mLoadingDialog.show();
    }

    /**
     * 打开显示界面
     */
    @Override
    public void showLoadingView() {
        // Passes null text to showLoadingView(String).
        showLoadingView(null);
    }

    public void hideLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show always builds a new
        // dialog.
        mLoadingDialog = null;
    }

    /**
     * Looks in the fragment's own view; null before onCreateView or after onDestroyView.
     */
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    /**
     * Null when the layout has no title bar.
     */
    public TitleBarView getTitleBar() {
        return mTitleBarView;
    }

    public void hideLeftBack() {
        if (mTitleBarView != null) {
            // Passes no icon and no click listener in place of the back arrow.
            mTitleBarView.setLeftIcon(0, null);
        }
    }

    public void showLeftBack() {
        if (mTitleBarView != null) {
            // Wires the arrow to onBackClick, which hands the back press to the host activity.
            mTitleBarView.setLeftIcon(R.drawable.icon_arrow_back, this::onBackClick);
        }
    }
}
