/*
 * Shows a doctor's basic profile (name, gender, province and city, hospital, department,
 * department phone, job title) and lets the doctor edit and save it when editing is allowed.
 * onCreate builds a working DoctorBasicInfo and a second snapshot from the cached doctor info. Row
 * taps open dialogs or child screens, and their results are written into the working copy.
 * refreshView then pushes the copy back into the views and enables or disables dependent rows. On
 * save, the two copies are compared by toString: if nothing changed the screen closes, otherwise a
 * registry form or a modification form is sent depending on whether the doctor is active.
 */
package com.pingan.doctor.ui.personalinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.library.net.Api_DOCPLATFORM_ModificationForm;
import com.ixrovo.library.net.Api_DOCPLATFORM_SimpleResp;
import com.pingan.doctor.analysis.TrackerEventWrapper;
import com.pingan.doctor.entities.DoctorBasicInfo;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.activities.EditTextActivity;
import com.pingan.doctor.ui.fragment.BaseFragment;
import com.pingan.doctor.ui.login.HospitalActivity;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.papd.utils.Utility;
import com.pingan.doctor.R;

public class BasicInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and SchemeManager.operateUrl and matched
     * again in onActivityResult, so each must stay distinct.
     */
    public final static int REQUEST_CODE_NAME = 0x1001;
    public final static int REQUEST_CODE_HOSPITAL = 0x1002;
    public final static int REQUEST_CODE_DEPARTMENT = 0x1004;

    /**
     * Only differences that show up in DoctorBasicInfo.toString count as a change when saving.
     */
    DoctorBasicInfo mBaseDoctorBasicInfo;// 保存原始的数据， 用于判断退出时的比较

    TextView mNameTextView;
    ImageView mNameImageView;

    TextView mGenderTextView;
    ImageView mGenderImageView;

    TextView mCityTextView;
    ImageView mCityImageView;

    private LinearLayout layout_hospital;
    TextView mHospitalTextView;
    ImageView mHospitalImageView;

    private LinearLayout layout_department;
    TextView mDepartmentTextView;
    ImageView mDepartmentImageView;
    /**
     * The only field edited in place; its text reaches mDoctorBasicInfo.mDepartmentTel only when
     * save is tapped.
     */
    EditText mTelEditText;
    ImageView mDepartmentTelImageView;
    TextView mJobTitleTextView;
    ImageView mJobTitleImageView;

    /**
     * Gates the save button, every row tap, the arrow icons and whether the phone field is
     * enabled.
     */
    boolean mIsEdit = false;
    boolean mIsCanCreateHosp = false;
    /**
     * Chooses the submit path in doUpdate: false sends the registry form (updateByV2), true sends
     * the modification form.
     */
    boolean mIsActived = false;
    /**
     * Working copy that dialogs and child-screen results write into; refreshView reads from it.
     */
    DoctorBasicInfo mDoctorBasicInfo;

    private BasicInfoPresenter mPresenter;

    /**
     * Limits the automatic retry in updateByV2 to one per save tap; the save button resets it.
     */
    private boolean mRetriedUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BasicInfoPresenter();
        // Both copies are built from the same DoctorInfo, so an untouched screen compares equal on
        // save.
        DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if (doctorInfo != null) {
            mIsEdit = doctorInfo.canEditInfo();
            mDoctorBasicInfo = new DoctorBasicInfo(doctorInfo);
            mBaseDoctorBasicInfo = new DoctorBasicInfo(doctorInfo);
            mIsCanCreateHosp = doctorInfo.canCreateHospitalName();
            mIsActived = doctorInfo.isActive();
        } else {
            mIsEdit = true;
            mIsCanCreateHosp = true;
        }
        // A null working copy means there is nothing to show or save, so the session is logged out
        // (event code 9) and the app restarted.
        if (mDoctorBasicInfo == null) {
            TrackerEventWrapper.onLogoutEvent(mContext, 9);
            Utility.restartApp(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.activity_edit_basic_info, container, false);
    }

    @Override
    public void onTitleBarCreated() {
        if (mIsEdit) {
            findViewById(R.id.babyinfo_guide).setVisibility(View.GONE);
            getTitleBar().setTitle(R.string.basic_info_title);
            getTitleBar().setRightButton(R.string.save, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mTelEditText.setCursorVisible(false);
                    // The EditText is not bound to the model, so its text must be copied before
                    // isOK and the change check read the model.
                    mDoctorBasicInfo.mDepartmentTel = mTelEditText.getText().toString();

                    // Order matters: validate first, then close without a request if the toString
                    // of both copies matches, else submit.
                    if (mDoctorBasicInfo.isOK()) {
                        if (mBaseDoctorBasicInfo != null
                                && mBaseDoctorBasicInfo.toString().equals(mDoctorBasicInfo.toString())) {
                            getActivity().finish();
                        } else {
                            // Resetting here gives each new save its own single retry in
                            // updateByV2.
                            mRetriedUpdate = false;
                            doUpdate();
                        }

                    } else {
                        LocalUtils.showToast(mContext, getString(R.string.tips_all_content_not_null));
                    }
                }
            });

        } else {
            getTitleBar().setTitle(R.string.basic_info_title_show);
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onViewCreated() {

        // Every row layout reuses the child ids tv_key, tv_value and iv_arrow, so lookups are
        // scoped to the row; that repetition is why CutPasteId is suppressed.
        LinearLayout layout_name = (LinearLayout) findViewById(R.id.layout_name);
        layout_name.setOnClickListener(this);
        ((TextView) layout_name.findViewById(R.id.tv_key)).setText(R.string.baby_my_name);
        mNameTextView = (TextView) layout_name.findViewById(R.id.tv_value);
        mNameImageView = (ImageView) layout_name.findViewById(R.id.iv_arrow);

        LinearLayout layout_gender = (LinearLayout) findViewById(R.id.layout_gender);
        layout_gender.setOnClickListener(this);
        (((TextView) layout_gender.findViewById(R.id.tv_key))).setText(R.string.baby_myinfo_gender);
        mGenderTextView = (TextView) layout_gender.findViewById(R.id.tv_value);
        mGenderImageView = (ImageView) layout_gender.findViewById(R.id.iv_arrow);

        LinearLayout layout_city = (LinearLayout) findViewById(R.id.layout_city);
        layout_city.setOnClickListener(this);
        ((TextView) layout_city.findViewById(R.id.tv_key)).setText(R.string.city);
        mCityTextView = (TextView) layout_city.findViewById(R.id.tv_value);
        mCityImageView = (ImageView) layout_city.findViewById(R.id.iv_arrow);

        layout_hospital = (LinearLayout) findViewById(R.id.layout_hospital);
        layout_hospital.setOnClickListener(this);
        ((TextView) layout_hospital.findViewById(R.id.tv_key)).setText(R.string.hospital_everything);
        mHospitalTextView = (TextView) layout_hospital.findViewById(R.id.tv_value);
        mHospitalTextView.setHint(R.string.hint_tips_select_hospital);
        mHospitalImageView = (ImageView) layout_hospital.findViewById(R.id.iv_arrow);

        layout_department = (LinearLayout) findViewById(R.id.layout_department);
        layout_department.setOnClickListener(this);
        ((TextView) layout_department.findViewById(R.id.tv_key)).setText(R.string.department_everything);
        mDepartmentTextView = (TextView) layout_department.findViewById(R.id.tv_value);
        mDepartmentImageView = (ImageView) layout_department.findViewById(R.id.iv_arrow);

        LinearLayout layout_tel = ((LinearLayout) findViewById(R.id.layout_department_tel));
        TextView mDepartmentTelKeyTextView = ((TextView) layout_tel.findViewById(R.id.tv_key));
        mDepartmentTelKeyTextView.setText(getString(R.string.department_tel));
        // The phone row hides its read-only value and shows the EditText in its place, using a
        // phone keypad.
        layout_tel.findViewById(R.id.tv_value).setVisibility(View.GONE);
        mTelEditText = (EditText) layout_tel.findViewById(R.id.et_value);
        mTelEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mTelEditText.setVisibility(View.VISIBLE);
        // The cursor appears only after the field is tapped; row taps and save hide it again.
        mTelEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mTelEditText.setCursorVisible(true);
            }
        });
        if (mIsEdit) {
            mTelEditText.setEnabled(true);
            // Enabled but without a cursor until tapped; when not editable the field is disabled
            // entirely.
            mTelEditText.setCursorVisible(false);
        } else {
            mTelEditText.setEnabled(false);
        }

        mDepartmentTelImageView = (ImageView) layout_tel.findViewById(R.id.iv_arrow);

        LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_jobtitle);
        layout_title.setOnClickListener(this);
        ((TextView) layout_title.findViewById(R.id.tv_key)).setText(R.string.jobtitle_everything);
        mJobTitleTextView = (TextView) layout_title.findViewById(R.id.tv_value);
        mJobTitleImageView = (ImageView) layout_title.findViewById(R.id.iv_arrow);

        // Arrows are set once from mIsEdit, then refreshView fills the values and enables or
        // disables the rows.
        initArrow();
        refreshView();
    }

    private void initArrow() {
        mNameImageView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mGenderImageView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mCityImageView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mHospitalImageView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mDepartmentImageView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mDepartmentTelImageView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mJobTitleImageView.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Each value is written only when non-empty, so clearing a model field does not blank its
     * view. That is why the city dialog and the hospital result set the hospital and department
     * text directly.
     */
    private void refreshView() {
        if (mDoctorBasicInfo != null) {
            if (!TextUtils.isEmpty(mDoctorBasicInfo.name)) {
                mNameTextView.setText(mDoctorBasicInfo.name);
            }
            if (!TextUtils.isEmpty(mDoctorBasicInfo.getGenderString())) {
                mGenderTextView.setText(mDoctorBasicInfo.getGenderString());
            }
            if (mDoctorBasicInfo.getCityString() != null && mDoctorBasicInfo.getCityString().length() > 0) {
                mCityTextView.setText(mDoctorBasicInfo.getCityString());
            }
            if (!TextUtils.isEmpty(mDoctorBasicInfo.hospitalName)) {
                mHospitalTextView.setText(mDoctorBasicInfo.hospitalName);
            }

            if (!TextUtils.isEmpty(mDoctorBasicInfo.getDepartmentString())) {
                mDepartmentTextView.setText(mDoctorBasicInfo.getDepartmentString());
            }
            if (!TextUtils.isEmpty(mDoctorBasicInfo.getJobTitleString())) {
                mJobTitleTextView.setText(mDoctorBasicInfo.getJobTitleString());
            }
            if (!TextUtils.isEmpty(mDoctorBasicInfo.mDepartmentTel)) {
                mTelEditText.setText(mDoctorBasicInfo.mDepartmentTel);
            }
            // Rows depend on each other: with an empty city, hospital and department are both
            // disabled. Example: city set but hospital empty, so the hospital row is enabled and
            // the next check disables department.
            if (TextUtils.isEmpty(mCityTextView.getText())) {
                layout_hospital.setEnabled(false);
                layout_department.setEnabled(false);
                mHospitalTextView.setHint(R.string.hint_tips_select_hospital);
                mDepartmentTextView.setHint(R.string.hint_tips_select_department);
            } else {
                layout_hospital.setEnabled(true);
            }

            // Runs after the city check, so a filled hospital re-enables department and an empty
            // one disables it.
            if (TextUtils.isEmpty(mHospitalTextView.getText())) {
                layout_department.setEnabled(false);
                mDepartmentTextView.setHint(R.string.hint_tips_select_department);
            } else {
                layout_department.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        mTelEditText.setCursorVisible(false);
        // onLogoutEvent uses code 8 here, versus 9 in onCreate, which tells the two null cases
        // apart.
        if (mDoctorBasicInfo == null) {
            TrackerEventWrapper.onLogoutEvent(mContext, 8);
            Utility.restartApp(getActivity());
        }
        // Read-only mode ignores every row tap; the arrows are hidden to match.
        if (!mIsEdit) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_name:
                intent = new Intent(getActivity(), EditTextActivity.class);
                intent.putExtra(Preference.EXTRA_SELECT_TYPE, 1);
                intent.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, mDoctorBasicInfo.name);
                startActivityForResult(intent, REQUEST_CODE_NAME);
                break;
            case R.id.layout_gender:
                // The dialog preselects genderId and stores the tapped index back into it, so the
                // index is also the position in getGenderStringArray.
                new AlertDialog.Builder(mContext).setTitle("选择性别")
                        .setSingleChoiceItems(mDoctorBasicInfo.getGenderStringArray(), mDoctorBasicInfo.genderId,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDoctorBasicInfo.genderId = which;
                                        dialog.dismiss();
                                        refreshView();
                                    }
                                }).show();

                break;
            case R.id.layout_city:
                new AlertDialog.Builder(mContext).setTitle("选择省份").setSingleChoiceItems(
                        mDoctorBasicInfo.getProvinceStringArray(), mDoctorBasicInfo.provinceId,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // provinceId must be set before getProvinceCodeEnum is read,
                                // because provCode is derived from it.
                                mDoctorBasicInfo.provinceId = which;
                                mDoctorBasicInfo.provCode = mDoctorBasicInfo.getProvinceCodeEnum();
                                dialog.dismiss();

                                // With no city list for the chosen province, only the province is
                                // kept; otherwise a second dialog asks for the city.
                                if (mDoctorBasicInfo.getCityStringArray() == null) {
                                    refreshView();
                                } else {
                                    new AlertDialog.Builder(mContext).setTitle("选择城市")
                                            .setIcon(android.R.drawable.ic_dialog_info)
                                            .setSingleChoiceItems(mDoctorBasicInfo.getCityStringArray(),
                                                    mDoctorBasicInfo.cityId, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            mDoctorBasicInfo.cityId = which;
                                                            // As with the province, cityId is assigned before
                                                            // cityCode is derived from it.
                                                            mDoctorBasicInfo.cityCode = mDoctorBasicInfo
                                                                    .getCityCodeEnum();
                                                            mCityTextView.setText(mDoctorBasicInfo.getCityString());

                                                            // A new city invalidates the earlier hospital and
                                                            // department, so both ids are zeroed and both names
                                                            // emptied.
                                                            mDoctorBasicInfo.hospitalName = "";
                                                            mDoctorBasicInfo.hospitalId = 0L;
                                                            mDoctorBasicInfo.departmentId = 0L;
                                                            mDoctorBasicInfo.departmentName = "";

                                                            // Set directly because refreshView skips empty
                                                            // values and would leave the old names shown.
                                                            mHospitalTextView.setText(mDoctorBasicInfo.hospitalName);
                                                            mDepartmentTextView
                                                                    .setText(mDoctorBasicInfo.departmentName);

                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                }

                            }
                        }).show();
                break;

            case R.id.layout_hospital:
                // The hospital list needs a city or province code; both codes go to
                // HospitalActivity along with whether new hospital names may be created.
                if (mDoctorBasicInfo != null
                        && (mDoctorBasicInfo.getCityCodeEnum() != null || mDoctorBasicInfo.getProvinceCodeEnum() != null)) {
                    intent = new Intent(mContext, HospitalActivity.class);
                    intent.putExtra("come_from", 1);
                    intent.putExtra("com.danke.doctorinfo.city.id", mDoctorBasicInfo.cityCode);
                    intent.putExtra("com.danke.doctorinfo.province.id", mDoctorBasicInfo.provCode);
                    intent.putExtra("com.danke.doctorinfo.can_create.hospital", mIsCanCreateHosp);
                    startActivityForResult(intent, REQUEST_CODE_HOSPITAL);
                } else {
                    LocalUtils.showToast(mContext, getString(R.string.hint_tips_select_province));
                }
                break;

            case R.id.layout_department:
                // A department is picked per hospital, so a hospital name is required; its
                // hospitalId goes into the department page address.
                if (mDoctorBasicInfo == null || TextUtils.isEmpty(mDoctorBasicInfo.hospitalName)) {
                    LocalUtils.showToast(mContext, getString(R.string.please_select_hospital_first));
                    return;
                }
                // The page is opened with REQUEST_CODE_DEPARTMENT, and its result is handled in
                // onActivityResult through the presenter.
                SchemeManager.operateUrl(getActivity(), mPresenter.getDepartmentUrl(mDoctorBasicInfo.hospitalId),
                        REQUEST_CODE_DEPARTMENT);
                break;

            case R.id.layout_jobtitle:
                new AlertDialog.Builder(mContext).setTitle("选择职称").setSingleChoiceItems(
                        mDoctorBasicInfo.getJobTitleStringArray(), mDoctorBasicInfo.jobTitleId,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mDoctorBasicInfo.jobTitleId = which;
                                dialog.dismiss();
                                refreshView();
                            }
                        }).show();
                break;

            default:
                break;
        }
    }

    /**
     * 更新
     */
    private void doUpdate() {
        // The checks from the save button are repeated because the retry in updateByV2 calls this
        // method directly.
        if (mDoctorBasicInfo.isOK()) {
            if (mBaseDoctorBasicInfo != null
                    && mBaseDoctorBasicInfo.toString().equals(mDoctorBasicInfo.toString())) {
                getActivity().finish();
                return;
            }

            // Each response path of both submit methods hides this again, apart from the retry,
            // which keeps it up for the second request.
            showLoadingView("");

            // Inactive doctors submit the full registry form with province and city; active
            // doctors submit the modification form, which carries no location.
            if (!mIsActived) {
                updateByV2();
            } else {
                updateByModify();
            }

        } else {
            LocalUtils.showToast(mContext, getString(R.string.tips_all_content_not_null));
        }
    }

    private void updateByV2() {
        // 城市，省份
        Api_DOCPLATFORM_RegistryForm model = new Api_DOCPLATFORM_RegistryForm();
        model.name = mDoctorBasicInfo.name;
        model.gender = mDoctorBasicInfo.getGenderEnum(); // 性别
        model.provCode = mDoctorBasicInfo.provCode; // 省份
        model.cityCode = mDoctorBasicInfo.cityCode; // 城市

        model.hospitalId = mDoctorBasicInfo.hospitalId;
        model.hospitalName = mDoctorBasicInfo.hospitalName;
        model.departmentId = mDoctorBasicInfo.departmentId;
        model.departmentName = mDoctorBasicInfo.departmentName;

        model.jobTitle = mDoctorBasicInfo.getJobTitleEnum();
        model.deptTelephone = mDoctorBasicInfo.mDepartmentTel;

        model.price = -2;
        model.priceType = -2;
        DoctorInfoNetTask.doUpdateDoctorBasicInfoV2(mContext, model,
                new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {

                    @Override
                    public void onComplete(Api_DOCPLATFORM_DoctorResp result) {
                        // On success, loading is hidden before the toast, and the cached doctor
                        // info is replaced only when the response carries one. The screen closes
                        // either way.
                        if (result.baseResult.isSuccess) {
                            hideLoadingView();
                            if (result.doctorInfo != null) {
                                LocalUtils.showToast(mContext, "提交成功");
                                // update
                                DoctorInfoManager.get().updateDoctorInfo(DoctorInfo.from(result.doctorInfo));
                            } else {
                                LocalUtils.showToast(mContext, getString(R.string.tips_edit_success));
                            }
                            getActivity().finish();
                        } else {
                            // A failed result is sent through onError so the single-retry rule
                            // covers server errors too; the code is turned into a string and
                            // parsed to an int.
                            onError(Integer.parseInt("" + result.baseResult.errorCode),
                                    result.baseResult.descErrorMessage);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // For this one code, doctor info is reloaded and the update is submitted
                        // again once per save. Any other error is shown to the user.
                        if (errorCode == 16000070 && !mRetriedUpdate) {
                            mRetriedUpdate = true;
                            DoctorInfoManager.get().loadDoctorInfo();
                            // doUpdate runs its validation and unchanged checks again before
                            // sending the second request.
                            doUpdate();
                        } else {
                            hideLoadingView();
                            LocalUtils.showToast(mContext, errorMessage);
                        }
                    }
                });
    }

    private void updateByModify() {
        Api_DOCPLATFORM_ModificationForm model = new Api_DOCPLATFORM_ModificationForm();
        model.name = mDoctorBasicInfo.name;
        model.gender = mDoctorBasicInfo.getGenderEnum(); // 性别

        // This form takes the ids as strings, so the longs are concatenated onto "".
        model.hospitalId = "" + mDoctorBasicInfo.hospitalId;
        model.departmentId = "" + mDoctorBasicInfo.departmentId;

        model.jobTitle = mDoctorBasicInfo.getJobTitleEnum();
        model.deptTelephone = mDoctorBasicInfo.mDepartmentTel;

        model.price = -2;
        model.priceType = -2;

        DoctorInfoNetTask.doModifyDoctorInfo(mContext, model,
                new OnResponseListener<Api_DOCPLATFORM_SimpleResp>() {

                    // The screen closes whether the server accepts or rejects the change; only an
                    // onError callback keeps it open.
                    @Override
                    public void onComplete(Api_DOCPLATFORM_SimpleResp result) {
                        hideLoadingView();
                        if (result.baseResult.isSuccess) {
                            LocalUtils.showToast(mContext, getString(R.string.tips_edit_success));
                        } else {
                            LocalUtils.showToast(mContext, result.baseResult.descErrorMessage);
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        hideLoadingView();
                        LocalUtils.showToast(mContext, errorMessage);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results leave the model untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:
                    // The name view keeps its old text if an empty name comes back, though the
                    // model holds the empty value.
                    mDoctorBasicInfo.name = data.getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE);
                    if (!TextUtils.isEmpty(mDoctorBasicInfo.name)) {
                        mNameTextView.setText(mDoctorBasicInfo.name);
                    }
                    break;

                case REQUEST_CODE_HOSPITAL: // 医院
                    mDoctorBasicInfo.hospitalName = data.getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE);
                    // A new hospital clears the department picked for the old one; the view is
                    // cleared here because refreshView skips empty text.
                    mDoctorBasicInfo.departmentId = 0L;
                    mDoctorBasicInfo.departmentName = "";
                    mDepartmentTextView.setText(mDoctorBasicInfo.departmentName);

                    // If the id extra is missing, hospitalId becomes -1.
                    mDoctorBasicInfo.hospitalId = data.getLongExtra(Preference.EXTRA_SELECT_CURRENT_VALUE_ID, -1L);
                    refreshView();
                    break;

                case REQUEST_CODE_DEPARTMENT:
                    // The presenter copies the department only when the returned JSON is valid;
                    // refreshView then shows it.
                    mPresenter.setDepartment(data, mDoctorBasicInfo);
                    refreshView();
                    break;

                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
