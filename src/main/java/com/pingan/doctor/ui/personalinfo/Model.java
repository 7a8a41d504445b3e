/*
 * Holds a presenter only to reach the app context, from which it loads the consultation price list
 * as a string-array resource.
 */
package com.pingan.doctor.ui.personalinfo;

import com.pingan.doctor.R;

class Model {
    static final int INVALID_VALUE_CHECKED_INDEX = -1;

    private PresenterIf mPresenter;

    public Model(PresenterIf presenterIf) {
        this.mPresenter = presenterIf;
    }

    String[] getConsultationPriceArray() {
        return mPresenter.getAppContext().getResources().getStringArray(R.array.consultation_price_array);
    }
}
