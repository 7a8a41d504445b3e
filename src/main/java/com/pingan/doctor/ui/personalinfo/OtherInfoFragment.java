/*
 * Lets a doctor view and, when the cached doctor info allows it, edit two free-text fields, an
 * introduction and an area of expertise, then submit them. Flags read from DoctorInfoManager in
 * onCreate decide both the title bar (a save button or a read-only title) and the endpoint: a
 * registry-form update for a doctor not yet active, or a modification request for an active one.
 * The fields are filled from the cached info when the view is created. A save sends a request only
 * when both fields are non-empty and differ from the cache.
 */
package com.pingan.doctor.ui.personalinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.library.net.Api_DOCPLATFORM_ModificationForm;
import com.ixrovo.library.net.Api_DOCPLATFORM_SimpleResp;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.utils.EmojiFilter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;

public class OtherInfoFragment extends BaseFragment {

    EditText mIntroductionView;
    EditText mExpertInView;

    /**
     * Hold the last text read from or written to the fields. refreshView seeds them from the
     * cache, and the save click overwrites them before isOtherInfoChanged compares them.
     */
    String mIntroduction;
    String mExpertIn;

    /**
     * These defaults apply when there is no cached doctor info: editing is allowed and the doctor
     * counts as not active, so a save goes through updateByV2.
     */
    boolean mIsEdit = true;
    boolean mIsActived = false;
    /**
     * Limits the 16000070 retry in updateByV2 to one per save attempt.
     */
    boolean mRetried = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if (doctorInfo != null) {
            mIsEdit = doctorInfo.canEditInfo();
            mIsActived = doctorInfo.isActive();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_doctor_other_info, container, false);
    }

    @Override
    public void onTitleBarCreated() {


        if (mIsEdit) {
            getTitleBar().setTitle(R.string.doctor_description);
            getTitleBar().setRightButton(R.string.save, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mIntroduction = mIntroductionView.getText().toString();
                    mExpertIn = mExpertInView.getText().toString();
                    // Both fields are required. A whitespace-only entry counts as non-empty here,
                    // because TextUtils.isEmpty checks only length.
                    if (!TextUtils.isEmpty(mIntroduction) && !TextUtils.isEmpty(mExpertIn)) {
                        if (isOtherInfoChanged()) {
                            // Cleared so each new save attempt gets its own single retry.
                            mRetried = false;
                            updateDoctorIntroductionFromNet(mIntroduction, mExpertIn);
                        } else {
                            // Unchanged text closes the screen without sending any request.
                            getActivity().finish();
                        }
                    } else {
                        LocalUtils.showToast(mContext, "信息不完整");
                    }
                }
            });
        } else {
            // A read-only screen gets a different title and hides the title bar's right container,
            // so no save button can be reached.
            getTitleBar().setTitle(R.string.doctor_help_can);
            findViewById(R.id.title_bar_right_view_container).setVisibility(View.GONE);
        }
    }

    private void updateDoctorIntroductionFromNet(final String introduction, final String expertIn) {
        // This check runs before showLoadingView, so a rejected entry never leaves the loading
        // view up. A retry passes the same text, so it passes this check again.
        if (EmojiFilter.containsEmoji(introduction) || EmojiFilter.containsEmoji(expertIn)) {
            ToastUtil.show(mContext, "暂不支持表情输入");
            return;
        }
        showLoadingView("");
        // mIsActived is re-read during a retry, so a retried save can switch from updateByV2 to
        // updateByModify.
        if (!mIsActived) {
            updateByV2(introduction, expertIn);
        } else {
            updateByModify(introduction, expertIn);
        }
    }

    private void updateByV2(final String introduction, final String expertIn) {
        Api_DOCPLATFORM_RegistryForm mModel = new Api_DOCPLATFORM_RegistryForm();
        mModel.introduction = introduction;
        mModel.expertIn = expertIn;
        // Both request forms send -2 for price and priceType alongside the two text fields.
        mModel.price = -2;
        mModel.priceType = -2;

        DoctorInfoNetTask.doUpdateDoctorBasicInfoV2(mContext, mModel, new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_DoctorResp response) {
                if (response.baseResult.isSuccess) {
                    hideLoadingView();
                    // A success that carries a doctor record updates the shared cache, so later
                    // screens read the new text. Without a record only a toast is shown. The
                    // screen closes in both cases.
                    if (response.doctorInfo != null) {

                        LocalUtils.showToast(mContext, "提交成功");
                        DoctorInfoManager.get().updateDoctorInfo(DoctorInfo.from(response.doctorInfo));

                    } else {
                        LocalUtils.showToast(mContext, getString(R.string.modify_doctor_basic_info_toast));
                    }
                    getActivity().finish();
                } else {
                    // A failure reported inside a completed response is routed into onError, so
                    // the 16000070 retry applies to it as well. The error code is turned into an
                    // int through its string form.
                    onError(Integer.parseInt("" + response.baseResult.errorCode), response.baseResult.descErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The loading view stays shown while doctor info is reloaded and the same text is
                // resubmitted once. A further 16000070 is shown as an error.
                if (errorCode == 16000070 && !mRetried) {
                    mRetried = true;
                    DoctorInfoManager.get().loadDoctorInfo();
                    DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
                    if (doctorInfo != null) {
                        mIsActived = doctorInfo.isActive();
                    }
                    // Example: the first save returns 16000070, so mRetried becomes true. If the
                    // reloaded cache now reports the doctor as active, this call goes through
                    // updateByModify. If it goes through updateByV2 again and gets 16000070 a
                    // second time, the else branch shows the message instead.
                    updateDoctorIntroductionFromNet(introduction, expertIn);  // 重试
                } else {
                    hideLoadingView();
                    LocalUtils.showToast(mContext, errorMessage);
                }
            }
        });
    }

    private void updateByModify(final String introduction, final String expertIn) {
        Api_DOCPLATFORM_ModificationForm mModel = new Api_DOCPLATFORM_ModificationForm();
        mModel.introduction = introduction;
        mModel.expertIn = expertIn;
        mModel.price = -2;
        mModel.priceType = -2;

        DoctorInfoNetTask.doModifyDoctorInfo(mContext, mModel, new OnResponseListener<Api_DOCPLATFORM_SimpleResp>() {
            @Override
            public void onComplete(Api_DOCPLATFORM_SimpleResp response) {
                // The loading view is hidden and the screen closed whether or not the server
                // reports success; only the toast text differs.
                hideLoadingView();
                if (response.baseResult.isSuccess) {
                    LocalUtils.showToast(mContext, getString(R.string.modify_doctor_basic_info_toast));
                } else {
                    LocalUtils.showToast(mContext, response.baseResult.descErrorMessage);
                }

                getActivity().finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A transport error leaves the screen open, so the user can press save again.
                hideLoadingView();
                LocalUtils.showToast(mContext, errorMessage);
            }
        });


    }


    @Override
    public void onViewCreated() {
        // Binds the two fields that the save click reads, then fills them from the cache.
        mIntroductionView = (EditText) findViewById(R.id.introduction);
        mExpertInView = (EditText) findViewById(R.id.expert_in);

        refreshView();
    }

    /**
     * Without cached info, any non-empty text counts as a change. With cached info both strings
     * are compared exactly, so a cached null or any whitespace difference also counts as a change.
     * The save click has already set both strings to non-null text before this runs.
     */
    private boolean isOtherInfoChanged() {
        boolean changed = false;
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if (doctorInfo == null) {
            if (!TextUtils.isEmpty(mIntroduction) || !TextUtils.isEmpty(mExpertIn)) {
                changed = true;
            }
        } else {
            if (!mIntroduction.equals(doctorInfo.introduction) || !mExpertIn.equals(doctorInfo.expertIn)) {
                changed = true;
            }
        }

        return changed;
    }

    /**
     * An empty cached value leaves both the field and the stored string untouched, so
     * mIntroduction or mExpertIn may stay null. For a non-editable doctor both fields are disabled
     * and lose focus. With no cached info nothing is changed.
     */
    private void refreshView() {
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if (doctorInfo != null) {
            if (!TextUtils.isEmpty(doctorInfo.introduction)) {
                mIntroduction = doctorInfo.introduction;
                mIntroductionView.setText(mIntroduction);
            }

            if (!TextUtils.isEmpty(doctorInfo.expertIn)) {
                mExpertIn = doctorInfo.expertIn;
                mExpertInView.setText(mExpertIn);
            }

            if (!mIsEdit) {
                mIntroductionView.setEnabled(false);
                mExpertInView.setEnabled(false);
                mIntroductionView.clearFocus();
                mExpertInView.clearFocus();
            }
        }
    }
}
