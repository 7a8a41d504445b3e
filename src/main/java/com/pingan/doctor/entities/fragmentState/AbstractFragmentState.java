/*
 * Base for call-screen states, each mapped to a fragment class. On construction the state finds
 * the activity's first fragment of that class, adds it through the activity, and then asks that
 * fragment to handle the new state. The two steps run in separate main-thread passes, so the
 * subclass constructor finishes first and handleState runs after addFragment has returned. next()
 * builds the following state, and each new state repeats this sequence.
 */
package com.pingan.doctor.entities.fragmentState;

import androidx.fragment.app.Fragment;

import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.interf.jpCloud.IStateActivity;
import com.pingan.doctor.interf.jpCloud.IStateView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public abstract class AbstractFragmentState {

    private IStateActivity mFragmentView;

    public AbstractFragmentState(IStateActivity fragmentView) {
        mFragmentView = fragmentView;
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handle();
                    }
                });
    }

    private void handle() {
        handleFragment();
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handleState();
                    }
                });
    }

    private void handleFragment() {
        Fragment fragment = getFragment();
        // getFragment yields null when no fragment matches. The lookup is repeated in handleState,
        // so each step acts on whatever fragment the list holds at its own time.
        if (Const.isInvalid(fragment)) {
            return;
        }

        mFragmentView.addFragment(fragment);
    }

    // First fragment in the activity's list that is an instance of this state's fragment class
    private Fragment getFragment() {
        Fragment fragment = null;

        for (Fragment f : mFragmentView.getFragmentList()) {
            if (getFragmentClazz().isInstance(f)) {
                fragment = f;
                break;
            }
        }

        return fragment;
    }

    public abstract int getState();

    public abstract AbstractFragmentState next();

    public abstract Class getFragmentClazz();

    protected IStateActivity getFragmentView() {
        return mFragmentView;
    }

    private void handleState() {
        // The fragment class of every subclass must implement IStateView, since the lookup result
        // is cast before handleState is called.
        IStateView stateView = (IStateView) getFragment();
        if (Const.isInvalid(stateView)) {
            return;
        }

        stateView.handleState();
    }
}
