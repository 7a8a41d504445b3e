package com.pingan.doctor.ui.personalinfo;

class Model {
    static final int INVALID_VALUE_CHECKED_INDEX = -1;

    private PresenterIf mPresenter;

    public Model(PresenterIf presenterIf) {
        this.mPresenter = presenterIf;
    }

    /**
     * Read on each call from a string array resource via the presenter's app context.
     */
    String[] getConsultationPriceArray() {
        return mPresenter.getAppContext().getResources().getStringArray(2131558405);
    }
}
