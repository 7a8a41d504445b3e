/*
 * Base for helpers that act on behalf of an activity, holding it only weakly and forwarding
 * finish, loading-view and context calls to it. Each forwarding method checks the referenced
 * activity first and does nothing, or returns null, when the check fails. Subclasses must handle
 * the activity results and permission results passed on to them.
 */
package com.pingan.doctor.abs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.interf.IBaseActivity;

import java.lang.ref.WeakReference;

public abstract class AbsDelegateActivity {
    /**
     * 持有BaseActivity，用于操作Activity common功能
     */
    private WeakReference<IBaseActivity> mBaseActivityWeak;

    /**
     * Used only for its isInvalid check; its getView returns null.
     */
    private DelegatePresenter mPresenter;

    /**
     * 构造函数
     *
     * @param baseActivity implements {@link IBaseActivity}
     */
    protected AbsDelegateActivity(IBaseActivity baseActivity) {
        this.mBaseActivityWeak = new WeakReference<>(baseActivity);
        mPresenter = new DelegatePresenter();
    }

    /**
     * {@link IBaseActivity#finish()}
     */
    protected void finish() {
        if (!Const.isInvalid(mBaseActivityWeak.get())) {
            mBaseActivityWeak.get().finish();
        }
    }

    /**
     * 获取activity对象
     *
     * @return activity
     */
    protected Activity getActivity() {
        // Casts the IBaseActivity to Activity, so the object given to the constructor must be an
        // Activity subclass or this call throws ClassCastException.
        return mPresenter.isInvalid(mBaseActivityWeak.get()) ? null : (Activity) mBaseActivityWeak.get();
    }

    /**
     * {@link IBaseActivity#showLoadingView()}
     */
    public void showLoadingView() {
        if (!mPresenter.isInvalid(mBaseActivityWeak.get())) {
            mBaseActivityWeak.get().showLoadingView();
        }
    }

    /**
     * {@link IBaseActivity#dismissLoadingView()}
     */
    public void dismissLoadingView() {
        if (!mPresenter.isInvalid(mBaseActivityWeak.get())) {
            mBaseActivityWeak.get().dismissLoadingView();
        }
    }


    /**
     * 获取ApplicationContext
     *
     * @return Context
     */
    public Context getApplicationContext() {
        // Returns whatever the activity reports as its application context, or null when the check
        // fails.
        return mPresenter.isInvalid(mBaseActivityWeak.get()) ? null : mBaseActivityWeak.get().getAppContext();
    }


    /**
     * {@link Activity#onActivityResult(int,int,Intent)}
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * {@link Activity#onRequestPermissionsResult(int,String[],int[])}
     */
    public abstract void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions,
                                                    @Nullable int[] grantResults);

}
