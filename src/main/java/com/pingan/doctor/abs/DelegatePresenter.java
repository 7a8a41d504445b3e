/*
 * Presenter with no attached view, used by AbsDelegateActivity for its isInvalid checks.
 */
package com.pingan.doctor.abs;

import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

/**
 * 组件presenter
 */
class DelegatePresenter extends BasePresenter {
    @Override
    public IBaseView getView() {
        return null;
    }
}
