/*
 * Gives presenters a shared base that forwards loading, toast, context and finish calls to the
 * view from the abstract getView, and tracks request types in a DependencyHandler. The constructor
 * registers a listener on that handler so each request type it executes reaches onRequestReceived,
 * which passes it on to the view.
 */
package com.pingan.doctor.presenter;

import android.content.Context;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.handler.dependency.DependencyHandler;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.interf.IBaseView;

public abstract class BasePresenter implements IBasePresenter {
    private DependencyHandler mDependencyHandler = new DependencyHandler();

    private DependencyHandler.Listener mDependencyListener = new DependencyHandler.Listener() {
        @Override
        public void onExecute(int requestType) {
            BasePresenter.this.onRequestReceived(requestType);
        }
    };

    /**
     * Registering in the constructor wires every subclass instance before any request type is
     * added.
     */
    public BasePresenter() {
        mDependencyHandler.addListener(mDependencyListener);
    }

    /**
     * Needs a view that can supply a context, because the conversion goes through getAppContext.
     */
    public int dpToPixel(float dp) {
        return Const.dpToPixel(getAppContext(), dp);
    }

    public boolean hasRequestType(int requestType) {
        return mDependencyHandler.hasRequestType(requestType);
    }

    public <T> boolean isValid(T t) {
        return Const.isValid(t);
    }

    public <T> boolean isInvalid(T t) {
        return Const.isInvalid(t);
    }

    @Override
    public void showLoadingView() {
        getView().showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        getView().dismissLoadingView();
    }

    @Override
    public void showToast(String toast) {
        getView().showToast(toast);
    }

    @Override
    public Context getAppContext() {
        return getView().getAppContext();
    }

    @Override
    public void finishView() {
        getView().finishView();
    }

    @Override
    public void onRequestReceived(int requestType) {
        getView().onRequestReceived(requestType);
    }

    public void onDependencyReceived(int requestType, int... parentRequestTypes) {
        mDependencyHandler.add(requestType, parentRequestTypes);
    }

    /**
     * Each delegating method above calls this, so it must return a usable view whenever they run.
     */
    public abstract IBaseView getView();
}
