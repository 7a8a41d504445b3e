/*
 * Sends the simulation consultation result to the server and turns the reply into calls on the
 * presenter. saveConsultResult shows the loading view, then subscribes to
 * QuickReplyApi.saveSimulationResult through the project's scheduler transformer. The reply goes
 * to onConsultResultSaved and an error goes to onConsultResultSaveFailed.
 */
package com.pingan.doctor.ui.dialog;

import android.annotation.SuppressLint;

import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.R;
import com.pingan.doctor.data.net.api.consult.QuickReplyApi;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

import com.pingan.doctor.model.BaseModel;
import framework.common.base.mvp.PresenterIf;

class Model extends BaseModel {

    /**
     * Request code handed to onRequestReceived after a successful save.
     */
    final static int REQUEST_TYPE_SAVE_CONSULT_RESULT = 0x00;

    private final DialogPresenterIf mPresenter;

    /**
     * constructor
     *
     * @param presenter Presenter 子类
     */
    Model(DialogPresenterIf presenter) {
        mPresenter = presenter;
    }

    @Override
    public PresenterIf getPresenter() {
        return mPresenter;
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    void saveConsultResult(long consultOrderId, String resultText, String adviceText) {
        mPresenter.showLoadingView();
        QuickReplyApi.saveSimulationResult(consultOrderId, resultText, adviceText)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onConsultResultSaved, this::onConsultResultSaveFailed);
    }

    public void onConsultResultSaved(Api_DOCPLATFORM_BaseResultV2 result) throws Exception {
        mPresenter.apm("save consult result = " + result.baseResult.isSuccess);
        Api_DOCPLATFORM_Result baseResult = result.baseResult;
        // On success the toast comes first, then finishView closes the view, then the request code
        // is reported. On failure only the server's error message is shown. The loading view is
        // hidden after either branch.
        if (baseResult.isSuccess) {
            mPresenter.showToast(mPresenter.getAppContext().getString(R.string.add_simulation_conclusion_success));
            mPresenter.finishView();
            mPresenter.onRequestReceived(REQUEST_TYPE_SAVE_CONSULT_RESULT);
        } else {
            mPresenter.showToast(baseResult.errorMessage);
        }
        mPresenter.dismissLoadingView();
    }

    public void onConsultResultSaveFailed(Throwable throwable) throws Exception {
        mPresenter.apm("save consult result throwable = " + throwable.getMessage());
        // After logging the message, error handling goes to the inherited handleThrowable.
        handleThrowable(throwable);
    }
}
