/*
 * Base for float-view states: each state holds a view, reports a numeric state, and builds its
 * successor through next(), which returns null at the end of the chain. Construction schedules the
 * view's handleState on the main thread rather than running it inline. As a result, it runs after
 * the subclass constructor finishes, and each newly built state triggers one refresh of the view.
 */
package com.pingan.doctor.entities.floatWindow;

import com.pingan.doctor.interf.jpCloud.IStateView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public abstract class AbstractViewState {

    private IStateView mStateView;

    public AbstractViewState(IStateView stateView) {
        mStateView = stateView;
        Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aboolean) throws Exception {
                        handleState();
                    }
                });
    }

    private void handleState() {
        mStateView.handleState();
    }

    public abstract int getState();

    public abstract AbstractViewState next();

    protected IStateView getStateView() {
        return mStateView;
    }
}
