package com.pingan.doctor.ui.more;

/**
 * Presenter that only creates and holds a MoreModel.
 */
class MorePresenter {

    private MoreModel mModel;

    public MorePresenter() {
        mModel = new MoreModel();
    }
}
