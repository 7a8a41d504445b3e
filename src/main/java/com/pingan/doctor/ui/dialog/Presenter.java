/*
 * Presenter for the consultation-result dialog. The view stores the order id, result text and
 * advice text here through the setters. saveConsultResult then logs them and passes them to the
 * Model, which is built with this presenter as its callback target. The presenter also answers two
 * questions for the view: whether a key event is a fresh back-key release, and whether the result
 * text allows submitting. The DialogPresenterIf methods other than apm are not declared here, so
 * they come by inheritance.
 */
package com.pingan.doctor.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.doctor.BuildConfig;
import com.pingan.doctor.entities.im.ConsultResultData;
import com.pingan.doctor.ui.view.CommonResultView;

import java.util.ArrayList;
import java.util.List;

import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

class Presenter extends BasePresenter implements DialogPresenterIf {
    private final Model mModel;
    private final DialogIf mView;
    /**
     * These default to 0 and null until the view calls the setters; saveConsultResult sends
     * whatever they hold.
     */
    private long mConsultOrderId;
    private String mResultText;
    private String mAdviceText;

    public Presenter(DialogIf view) {
        mModel = new Model(this);
        mView = view;
    }

    @Override
    public IBaseView getView() {
        return mView;
    }

    void saveConsultResult() {
        apmSaveConsultResult();
        mModel.saveConsultResult(mConsultOrderId, mResultText, mAdviceText);
    }

    /**
     * Parses the text as a JSON list of entries; plain text becomes a single chief diagnosis entry.
     */
    private ConsultResultData getDescriptionData(String diagnosisText) {
        ConsultResultData resultData = new ConsultResultData.Builder().build();
        try {
            // Gson returns null for null or empty input without throwing, so the list is then null
            // rather than the fallback entry. Example: "cough" is not a JSON array, so parsing
            // throws and the list becomes one entry whose content is "cough".
            resultData.descriptionList = new Gson().fromJson(diagnosisText, new TypeToken<List<CommonResultView.TextData>>() {
            }.getType());
        } catch (Exception e) {
            resultData.descriptionList = new ArrayList<>();
            CommonResultView.TextData data = new CommonResultView.TextData();
            data.title = CommonResultView.TEXT_DATA_TITLE_CHIEF_DIAGNOSIS;
            data.content = diagnosisText;
            resultData.descriptionList.add(data);
        }
        return resultData;
    }

    private void apm(ConsultResultData descriptionData) {
        apm(" description = " + descriptionData);
    }

    private void apmSaveConsultResult() {
        apm(" mConsultOrderId=" + mConsultOrderId);
        apm(" mAdviceText = " + mAdviceText);
        apm(" mResultText = " + mResultText);
    }

    void setAdviceText(String adviceText) {
        mAdviceText = adviceText;
    }

    void setResultText(String resultText) {
        mResultText = resultText;
    }

    void setConsultOrderId(long consultOrderId) {
        mConsultOrderId = consultOrderId;
    }

    /**
     * True only for the release of the back key with repeat count zero; as the dialog's key
     * listener result, true consumes that release, so the back key does not close the dialog.
     */
    boolean isBackKey(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0;
    }

    /**
     * Whitespace-only text counts as empty, so "  " keeps submit disabled.
     */
    boolean isOkEnabled(Editable editable) {
        String consultResult = editable.toString().trim();
        return !TextUtils.isEmpty(consultResult);
    }

    @Override
    public void apm(String message) {
        // Logs only in debug builds, tagged with the class's simple name.
        if (BuildConfig.DEBUG) {
            Log.d(Presenter.class.getSimpleName(), message);
        }
    }
}
