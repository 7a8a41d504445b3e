/*
 * Model for the main screen that only holds the main presenter and returns it to BaseModel.
 */
package com.pingan.doctor.ui.activities;

import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.model.BaseModel;

class MainModel extends BaseModel {

    protected static final String TAG = MainModel.class.getSimpleName();
    private MainPresenterIf mPresenter;

    MainModel(MainPresenterIf presenterIf) {
        mPresenter = presenterIf;
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
