/*
 * Stub model for the receiver package; it supplies a log tag and returns no presenter.
 */
package com.pingan.doctor.receiver;

import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.model.BaseModel;

class Model extends BaseModel {
    static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }
}
