/*
 * Dialog where a consultation result and advice are entered for a simulated consultation and
 * submitted. init must run before the view is created: it stores the result listener and builds
 * the Presenter, which the key listener, the text watcher and the submit handler all dereference.
 * Submit hands the trimmed texts to the presenter. The presenter saves through the Model and calls
 * back here to toggle the loading overlay and, on success, to run finishView, which dismisses the
 * dialog and notifies the listener. Close first asks for confirmation in a CircularDialog.
 */
package com.pingan.doctor.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pingan.doctor.R;
import com.pingan.doctor.ui.view.CircularDialog;

import framework.common.base.util.NullCheckUtil;

public class SimulationConsultationDialog extends DialogFragment implements DialogIf {

    private Presenter mPresenter;
    private onResultListener mOnResultListener;
    private EditText mResultEt;
    private EditText mAdviceEt;
    private TextView mOkTv;
    private ImageView mCloseIv;
    private ViewGroup mLoadingVg;

    /**
     * 按返回键会回调的函数
     */
    public boolean onBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Wired as the dialog's key listener; Presenter.isBackKey decides which events are
        // consumed.
        return mPresenter.isBackKey(keyCode, event);
    }

    public void init(long consultOrderId, @NonNull onResultListener listener) {
        mOnResultListener = listener;
        mPresenter = new Presenter(this);
        mPresenter.setConsultOrderId(consultOrderId);
    }

    public void onSubmitClicked(View view) {
        // Both texts are trimmed before they are stored; the advice field starts with preset text,
        // so that text is sent unless the user clears it.
        mPresenter.setResultText(mResultEt.getText().toString().trim());
        mPresenter.setAdviceText(mAdviceEt.getText().toString().trim());
        mPresenter.saveConsultResult();
    }

    public void onCloseClicked(View view) {
        showExitDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A dialog without a window gets no content view.
        Window window = getDialog().getWindow();
        if (NullCheckUtil.isNull(window)) {
            return null;
        }
        // requestFeature must run before any content is added, so it comes before the layout is
        // inflated.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this::onBackKeyPressed);
        // Taps outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.dialog_consultation_conclusion, container);
        mResultEt = (EditText) rootView.findViewById(R.id.edit_text_result);
        mAdviceEt = (EditText) rootView.findViewById(R.id.edit_text_advice);
        mOkTv = (TextView) rootView.findViewById(R.id.ok);
        mLoadingVg = (ViewGroup) rootView.findViewById(R.id.layout_loading);
        mCloseIv = (ImageView) rootView.findViewById(R.id.close);

        mResultEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit of the result field, so submit tracks whether that
                // text is blank; the advice field has no effect on it.
                mOkTv.setEnabled(mPresenter.isOkEnabled(s));
            }
        });

        mResultEt.setHint(R.string.input_consultation_result);
        mAdviceEt.setText(R.string.ping_an_health);

        mOkTv.setOnClickListener(this::onSubmitClicked);
        mCloseIv.setOnClickListener(this::onCloseClicked);

        return rootView;
    }

    private void showExitDialog() {
        String cacelText = getResources().getString(R.string.exit);
        String confirmText = getResources().getString(R.string.continue_operation);
        // The left button reads continue_operation and the right button reads exit;
        // ConsultationDialogListener maps the right button to closing both dialogs.
        CircularDialog dialog = new CircularDialog.Builder(getActivity()).
                setDialogTitle(getString(R.string.wheather_exit)).
                setLeftButtonText(confirmText).
                setRightButtonText(cacelText).
                build();
        dialog.setDialogListener(new ConsultationDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void showToast(String strToastMsg) {

    }

    @Override
    public void showToast(int resId) {
        // Resolves the string resource and forwards it to the String overload.
        showToast(getString(resId));
    }

    @Override
    public void finishView() {
        // Dismisses first, then notifies the result listener that the save succeeded.
        dismiss();
        if (mOnResultListener != null) {
            mOnResultListener.onSaveConsultResultSuccess();
        }
    }

    @Override
    public Context getAppContext() {
        // The fragment's context, which is null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void showLoadingView() {
        // Loading overlay that the Model toggles around the save request; GONE also frees the
        // space it takes in the layout.
        mLoadingVg.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingView() {
        mLoadingVg.setVisibility(View.GONE);
    }

    @Override
    public void onRequestReceived(int requestType) {
    }

    public interface onResultListener {
        public void onSaveConsultResultSuccess();
    }
}
