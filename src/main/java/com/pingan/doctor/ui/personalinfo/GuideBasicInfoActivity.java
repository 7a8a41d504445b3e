/*
 * An Android activity for the first step of a guided profile setup, where a doctor reviews and
 * edits basic details: name, gender, province and city, hospital, department, job title,
 * consultation price and department phone. All edits go into one shared DoctorBasicInfo
 * (mDoctorBasicInfo), through choice dialogs, child activities started for a result, or the phone
 * field's text watcher. After each change, refreshView redraws the rows and decides which rows are
 * clickable and whether the next button is enabled. A read-only province/city SQLite database
 * fills in missing region codes. The Presenter holds price and department logic. Pressing next
 * sends a registry form to the server and, on success, opens GuideOtherInfoActivity.
 */
package com.pingan.doctor.ui.personalinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.ui.view.TitleBarView;
import com.pingan.common.EventHelper;
import com.pingan.doctor.analysis.TrackerEventWrapper;
import com.pingan.doctor.entities.DoctorBasicInfo;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.ConfigEntity;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.EditTextActivity;
import com.pingan.doctor.ui.activities.ProtocolWebViewActivity;
import com.pingan.doctor.ui.login.HospitalActivity;
import com.pingan.doctor.ui.login.PhysicianActivity;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.papd.utils.Utility;

public class GuideBasicInfoActivity extends BaseActivity implements OnClickListener, ViewIf {
    /**
     * Path of the province/city lookup database that the db field opens read-only.
     */
    private static final String PATH = ConfigEntity.PROV_CITY_DB;

    public static final String COMEFROM = "BASIC_INFO_FROM";

    /**
     * Entry-point codes that share the string key COMEFROM above.
     */
    public static final int PERSONALSETTING = 1; //个人设置
    public static final int MANUAL_AUTHENTICATION = 2; //人工认证
    public static final int PHYSICIAN = 3; //找主任医师

    /**
     * Request codes for startActivityForResult and SchemeManager; onActivityResult matches results
     * against them.
     */
    public static final int REQUEST_CODE_NAME = 4097; // 请求的名字
    public static final int REQUEST_CODE_HOSPITAL = 4098; // 请求的医院
    public static final int REQUEST_CODE_DEPARTMENT = 4100; // 请求的科室

    /**
     * Gates the whole switch in onClick and the arrow icons in initArrow; onCreate sets it from
     * doctorInfo.canEditInfo(), or to true when no doctor info exists.
     */
    boolean mIsEdit = false;// 是否可以编辑
    /**
     * Passed to HospitalActivity as an extra so the picker knows whether a hospital name not in
     * its list may be entered.
     */
    boolean mIsCanCreateHosp = false;// 是否可以创建医院
    /**
     * Copied from the cached doctor info in onCreate. A nonzero value makes onViewCreated check
     * the stored region codes, and it is sent as cmdaDoctorId in the registry form.
     */
    private long mCMDADoctorId;

    ImageView mNameImageView;
    TextView mNameTextView;
    ImageView mGenderImageView;
    TextView mGenderTextView;
    ImageView mCityImageView;
    TextView mCityTextView;
    ImageView mHospitalImageView;
    TextView mHospitalTextView;
    ImageView mDepartmentImageView;
    TextView mDepartmentTextView;
    EditText mTelEditText;
    ImageView mDepartmentTelImageView;
    ImageView mJobTitleImageView;
    TextView mJobTitleTextView;
    Button mBtnNextStep;
    /**
     * Working copy that every dialog and result handler writes into. When it is null, click
     * handling and onCreate restart the app instead of showing the form.
     */
    DoctorBasicInfo mDoctorBasicInfo;

    private LinearLayout layout_hospital;// 医院
    private LinearLayout layout_department;// 科室

    private ImageView mConsultPriceArrowIv;// 咨询价格箭头
    private TextView mPriceSubTitleTv;// 咨询价格描述
    /**
     * Created first in onCreate with this activity as its ViewIf; it owns the consultation price
     * choice and builds the department picker URL.
     */
    private Presenter mPresenter;
    private DoctorInfo doctorInfo;

    /**
     * Opened when the activity instance is constructed and closed in onDestroy; checkCityAndProv
     * is its only reader.
     */
    SQLiteDatabase db=SQLiteDatabase.openDatabase(PATH, null, SQLiteDatabase.OPEN_READONLY);

    /**
     * Builds each row from the shared row layout: every row has children named textView_title,
     * textView_content and arrow, so each lookup uses the row as the root (the CutPasteId
     * suppression covers this). Then it wires clicks, fixes stale hospital data, and sets the
     * arrows and step bar.
     */
    @SuppressLint("CutPasteId")
    @Override
    public void onViewCreated() {
        // View
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_name);
        layout.setOnClickListener(this);
        TextView textView = (TextView) layout.findViewById(R.id.textView_title);
        textView.setText(R.string.basic_name);
        mNameTextView = (TextView) layout.findViewById(R.id.textView_content);
        mNameImageView =(ImageView) layout.findViewById(R.id.arrow);

        layout = (LinearLayout) findViewById(R.id.layout_gender);
        layout.setOnClickListener(this);
        textView = (TextView) layout.findViewById(R.id.textView_title);
        textView.setText(R.string.basic_gender);
        mGenderTextView = (TextView) layout.findViewById(R.id.textView_content);
        mGenderImageView =(ImageView) layout.findViewById(R.id.arrow);

        layout = (LinearLayout) findViewById(R.id.layout_city);
        layout.setOnClickListener(this);
        textView = (TextView) layout.findViewById(R.id.textView_title);
        textView.setText(R.string.basic_city);
        mCityTextView = (TextView) layout.findViewById(R.id.textView_content);
        mCityImageView =(ImageView) layout.findViewById(R.id.arrow);
        // For a doctor with a nonzero mCMDADoctorId, the region codes are checked. If province and
        // city cannot be resolved, hospital and department are cleared, because they must belong
        // to a known city.
        if (mCMDADoctorId != 0) {
            if (!checkCityAndProv()) {
                mDoctorBasicInfo.hospitalName = "";
                mDoctorBasicInfo.hospitalId = 0;
                mDoctorBasicInfo.departmentId = 0;
                mDoctorBasicInfo.departmentName = "";
            }
        }
        layout_hospital = (LinearLayout) findViewById(R.id.layout_hospital);
        layout_hospital.setOnClickListener(this);
        // Starts disabled; refreshView enables it once the city text is filled.
        layout_hospital.setEnabled(false);
        textView = (TextView) layout_hospital.findViewById(R.id.textView_title);
        textView.setText(R.string.basic_hospital);
        mHospitalTextView = (TextView) layout_hospital.findViewById(R.id.textView_content);
        mHospitalTextView.setHint(R.string.hint_tips_select_hospital);
        mHospitalImageView = (ImageView) layout_hospital.findViewById(R.id.arrow);

        layout_department = (LinearLayout) findViewById(R.id.layout_department);
        layout_department.setOnClickListener(this);
        // Starts disabled; refreshView enables it once the hospital text is filled.
        layout_department.setEnabled(false);
        textView = (TextView) layout_department.findViewById(R.id.textView_title);
        textView.setText(R.string.basic_department);
        mDepartmentTextView = (TextView) layout_department.findViewById(R.id.textView_content);
        mDepartmentTextView.setHint(R.string.hint_tips_select_department);
        mDepartmentImageView = (ImageView) layout_department.findViewById(R.id.arrow);

        layout = (LinearLayout) findViewById(R.id.layout_job_title);
        layout.setOnClickListener(this);
        textView = (TextView) layout.findViewById(R.id.textView_title);
        textView.setText(R.string.basic_job_title);
        mJobTitleTextView = (TextView) layout.findViewById(R.id.textView_content);
        mJobTitleImageView = (ImageView) layout.findViewById(R.id.arrow);

        // 咨询价格
        layout = (LinearLayout) findViewById(R.id.layout_consult_price);
        textView = (TextView) layout.findViewById(R.id.textView_title);
        mConsultPriceArrowIv = (ImageView) layout.findViewById(R.id.arrow);
        mPriceSubTitleTv = (TextView) layout.findViewById(R.id.textView_content);
        textView.setText(getString(R.string.consult_price));
        mPriceSubTitleTv.setHint(R.string.please_select_consult_price);
        // This row has its own listener, so it is not gated by mIsEdit in onClick. The Presenter's
        // canEdit decides instead.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter.canEdit()) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.consult_price_dialog_title)
                            .setSingleChoiceItems(mPresenter.getConsultationPriceArray(),
                                    mPresenter.getPriceCheckedIndex(),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // which is the position in
                                            // getConsultationPriceArray(). The Presenter keeps it,
                                            // and refreshView then shows the matching price text.
                                            mPresenter.setPriceCheckedIndex(which);
                                            // 更改价格
                                            dialog.dismiss();
                                            refreshView();
                                        }
                                    }).show();
                }
            }
        });

        // 固话
        layout = (LinearLayout) findViewById(R.id.layout_department_tel);
        TextView expertTitleTv = (TextView) layout.findViewById(R.id.textView_title);
        expertTitleTv.setText(getString(R.string.basic_phone));
        // The phone row reuses the row layout but hides the content TextView and shows the
        // EditText, with phone input, in its place.
        textView = (TextView) layout.findViewById(R.id.textView_content);
        textView.setVisibility(View.GONE);
        mTelEditText = (EditText) layout.findViewById(R.id.editText_content);
        mTelEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mTelEditText.setVisibility(View.VISIBLE);
        // The cursor stays hidden until the field is tapped. onClick hides it again whenever any
        // other row is clicked.
        mTelEditText.setCursorVisible(false);
        mTelEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mTelEditText.setCursorVisible(true);
            }
        });
        mTelEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change is written straight into the model, and the next button is
                // re-checked, so typing alone can enable or disable submission. refreshView's
                // setText on this field also passes through here.
                mDoctorBasicInfo.mDepartmentTel = s.toString();
                setNextButton();
            }
        });
        mDepartmentTelImageView = (ImageView) layout.findViewById(R.id.arrow);

        mBtnNextStep = (Button) findViewById(R.id.next_step);
        mBtnNextStep.setOnClickListener(this);

        // 找主任医生（人工认证）
        TextView physician = (TextView) findViewById(R.id.physician);
        ForegroundColorSpan fColor = new ForegroundColorSpan(getResources().getColor(
                R.color.action_text_blue));
        SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getResources()
                .getString(R.string.physician_tips));
        // Colors characters 0 to 9 of the physician_tips string blue; the rest keeps the default
        // color.
        builder.setSpan(fColor, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        physician.setText(builder);

        physician.setOnClickListener(this);

        // Runs last because it needs every arrow view found above and the Presenter, for the price
        // arrow.
        initArrow();
        // Page index 0 marks the basic-info step as current in the step bar.
        initGuideBar(0);
    }

    /**
     * 验证城市和省份是否已经保存，避免更改了省份却没有更改城市现象。
     */
    private boolean checkCityAndProv() {
        // Returns true at once when cityCode is already set. Otherwise it tries to fill the
        // province and city codes, names and ids from the prov_city table. With an empty provName
        // the result is false. A provName ending in 市 is matched by prov_name, and the first row
        // gives the city. Any other case needs a cityName, which is matched exactly and then with
        // 市 appended. For example, 苏州 not found is retried as 苏州市, and a hit overwrites cityName
        // with 苏州市. provinceId and cityId come from ConfigEntity using the found cityCode. Each
        // cursor is closed before returning.
        boolean isOk = false;
        if (TextUtils.isEmpty(mDoctorBasicInfo.cityCode)) { // 改了省份 没有改城市
            if (TextUtils.isEmpty(mDoctorBasicInfo.provName)) {
                isOk = false;
            } else if (mDoctorBasicInfo.provName.endsWith("市")) { // 说明是直辖市
            	Cursor city_name = db.query("prov_city", null, "prov_name = ?", new String[]{mDoctorBasicInfo.provName}, null, null, null, null);
            	if(city_name.moveToFirst()) {
	            	mDoctorBasicInfo.provCode = city_name.getString(city_name.getColumnIndex("prov_code"));
	                mDoctorBasicInfo.cityCode = city_name.getString(city_name.getColumnIndex("city_code"));
					mDoctorBasicInfo.cityName = city_name.getString(city_name.getColumnIndex("city_name"));
					mDoctorBasicInfo.provinceId = mDoctorBasicInfo.getConfigEntity().getProvinceId(mDoctorBasicInfo.cityCode);
	                mDoctorBasicInfo.cityId = mDoctorBasicInfo.getConfigEntity().getCityId(mDoctorBasicInfo.cityCode);
	                city_name.close();
					return true;
            	}
            	city_name.close();
            } else {
            	// Without a city name there is nothing to look up, so the check fails.
            	if(TextUtils.isEmpty(mDoctorBasicInfo.cityName))
					return false;

            	Cursor city_name = db.query("prov_city", null, "city_name = ?", new String[]{mDoctorBasicInfo.cityName}, null, null, null, null);
            	// Exact match on the stored city name first; provName is taken from the matched
            	// row.
            	if (city_name.getCount() > 0) {
					if(city_name.moveToFirst()) {
						mDoctorBasicInfo.provCode = city_name.getString(city_name.getColumnIndex("prov_code"));
						mDoctorBasicInfo.cityCode = city_name.getString(city_name.getColumnIndex("city_code"));
						mDoctorBasicInfo.provName = city_name.getString(city_name.getColumnIndex("prov_name"));
						mDoctorBasicInfo.provinceId = mDoctorBasicInfo.getConfigEntity().getProvinceId(mDoctorBasicInfo.cityCode);
						mDoctorBasicInfo.cityId = mDoctorBasicInfo.getConfigEntity().getCityId(mDoctorBasicInfo.cityCode);
						city_name.close();
						return true;
					}
				}

				city_name.close();
				// Second attempt with the 市 suffix, for city names stored without it.
				city_name = db.query("prov_city", null, "city_name = ?", new String[]{mDoctorBasicInfo.cityName + "市"}, null, null, null, null);
				if(city_name.moveToFirst()) {
					mDoctorBasicInfo.provCode = city_name.getString(city_name.getColumnIndex("prov_code"));
					mDoctorBasicInfo.cityCode = city_name.getString(city_name.getColumnIndex("city_code"));
					mDoctorBasicInfo.provName = city_name.getString(city_name.getColumnIndex("prov_name"));
					mDoctorBasicInfo.cityName = city_name.getString(city_name.getColumnIndex("city_name"));
					mDoctorBasicInfo.provinceId = mDoctorBasicInfo.getConfigEntity().getProvinceId(mDoctorBasicInfo.cityCode);
					mDoctorBasicInfo.cityId = mDoctorBasicInfo.getConfigEntity().getCityId(mDoctorBasicInfo.cityCode);
					city_name.close();
					return true;
				}
				city_name.close();
            }
        } else { // 都已经填写
            // An existing cityCode counts as already resolved; nothing is queried.
            isOk = true;
        }
        return isOk;
    }

    /**
     * 刷新界面上的内容
     */
    private void refreshView() {
        // A row's text changes only when its model value is non-empty. An empty value leaves the
        // old text on screen, which is why the city dialog and hospital result clear the hospital
        // and department text themselves. The clickable state of the hospital and department rows
        // is then taken from the displayed text.
        if (mDoctorBasicInfo != null) {
            if (!TextUtils.isEmpty(mDoctorBasicInfo.name)) {
                mNameTextView.setText(mDoctorBasicInfo.name);
            }
            if (!TextUtils.isEmpty(mDoctorBasicInfo.getGenderString())) {
                mGenderTextView.setText(mDoctorBasicInfo.getGenderString());
            }
            if (mDoctorBasicInfo.getCityString() != null
                    && mDoctorBasicInfo.getCityString().length() > 0) {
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
            // 医院、科室的可选状态
            if (TextUtils.isEmpty(mCityTextView.getText())) {
                layout_hospital.setEnabled(false);
                layout_department.setEnabled(false);

                mHospitalTextView.setHint(R.string.hint_tips_select_hospital);
                mDepartmentTextView.setHint(R.string.hint_tips_select_department);
            } else {
                layout_hospital.setEnabled(true);
            }
            // The department row follows the hospital text. This check runs second, so its result
            // decides the department row's final state.
            if (TextUtils.isEmpty(mHospitalTextView.getText())) {
                layout_department.setEnabled(false);
                mDepartmentTextView.setHint(R.string.hint_tips_select_department);
            } else {
                layout_department.setEnabled(true);
            }

            // 显示设置好了的价格
            if (mPresenter.isPriceChecked()) {
                mPriceSubTitleTv.setText(mPresenter.getCheckedPriceText());
            }
            setNextButton();
        }
    }

    private void setNextButton() {
        // The model's isOK decides whether the form is complete enough to submit.
        if (mDoctorBasicInfo.isOK()) {
            mBtnNextStep.setEnabled(true);
        } else {
            mBtnNextStep.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click first drops the phone field's cursor, leaving editing mode for that field.
        mTelEditText.setCursorVisible(false);
        // A missing model is logged as a logout event with code 10, and the app restarts instead
        // of handling the click.
        if (mDoctorBasicInfo == null) {
            TrackerEventWrapper.onLogoutEvent(mContext, 10);
            Utility.restartApp(this);
            return;
        }
        // Non-editable users get no reaction from these rows. The price row and the phone field
        // have their own listeners.
        if (mIsEdit) {
            Intent intent;
            switch (v.getId()) {
                case R.id.layout_name:// 名字
                    // Opens the text editor in mode 1 with the current name. The edited value
                    // comes back under REQUEST_CODE_NAME.
                    intent = new Intent(this, EditTextActivity.class);
                    intent.putExtra(Preference.EXTRA_SELECT_TYPE, 1);
                    intent.putExtra(Preference.EXTRA_SELECT_CURRENT_VALUE, mDoctorBasicInfo.name);

                    startActivityForResult(intent, REQUEST_CODE_NAME);

                    break;

                case R.id.layout_gender:// 性别
                    // genderId is both the preselected position and the stored result, so it must
                    // line up with getGenderStringArray().
                    new AlertDialog.Builder(mContext)
                            .setTitle("选择性别")
                            .setSingleChoiceItems(mDoctorBasicInfo.getGenderStringArray(),
                                    mDoctorBasicInfo.genderId,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 修改性别
                                            mDoctorBasicInfo.genderId = which;

                                            dialog.dismiss();
                                            refreshView();
                                        }
                                    }).show();
                    break;
                case R.id.layout_city:// 城市
                    // Province first, then city. The province position becomes provinceId, and
                    // provCode is derived from it through getProvinceCodeEnum().
                    new AlertDialog.Builder(mContext).setTitle("选择省份").setSingleChoiceItems(
                            mDoctorBasicInfo.getProvinceStringArray(), mDoctorBasicInfo
                                    .provinceId, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 修改省份
                                    mDoctorBasicInfo.provinceId = which;
                                    mDoctorBasicInfo.provCode = mDoctorBasicInfo
                                            .getProvinceCodeEnum();
                                    dialog.dismiss();
                                    // A province without a city list only redraws the form.
                                    // cityId, cityCode and hospital stay as they were.
                                    if (mDoctorBasicInfo.getCityStringArray() == null) {
                                        refreshView();
                                    } else {
                                        new AlertDialog.Builder(mContext)
                                                .setTitle("选择城市")
                                                .setIcon(android.R.drawable.ic_dialog_info)
                                                .setSingleChoiceItems(
                                                        mDoctorBasicInfo.getCityStringArray(),
                                                        mDoctorBasicInfo.cityId,
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                // 修改城市
                                                                mDoctorBasicInfo.cityId = which;
                                                                // Picking a city sets cityCode and clears hospital
                                                                // and department, so both must be chosen again for
                                                                // the new city. The hospital row is enabled and the
                                                                // department row disabled straight away, without
                                                                // calling refreshView.
                                                                mDoctorBasicInfo.cityCode = mDoctorBasicInfo
                                                                        .getCityCodeEnum();
                                                                mCityTextView
                                                                        .setText(mDoctorBasicInfo
                                                                                .getCityString());

                                                                mDoctorBasicInfo.hospitalName = "";
                                                                mDoctorBasicInfo.hospitalId = 0;
                                                                mDoctorBasicInfo.departmentId = 0;
                                                                mDoctorBasicInfo.departmentName = "";
                                                                mHospitalTextView
                                                                        .setText(mDoctorBasicInfo.hospitalName);
                                                                mDepartmentTextView
                                                                        .setText(mDoctorBasicInfo.departmentName);

                                                                layout_hospital.setEnabled(true);
                                                                layout_department
                                                                        .setEnabled(false);
                                                                dialog.dismiss();
                                                                setNextButton();
                                                            }
                                                        }).show();
                                    }
                                }
                            }).show();

                    break;
                case R.id.layout_hospital:// 医院
                    // The hospital picker needs at least a city or a province code. It receives
                    // both codes, the city display text and the create-hospital flag, and replies
                    // under REQUEST_CODE_HOSPITAL.
                    if (mDoctorBasicInfo != null
                            && (mDoctorBasicInfo.getCityCodeEnum() != null || mDoctorBasicInfo
                                    .getProvinceCodeEnum() != null)) {
                        intent = new Intent(mContext, HospitalActivity.class);
                        intent.putExtra("come_from", 1);
                        intent.putExtra("com.danke.doctorinfo.city.id",
                                mDoctorBasicInfo.getCityCodeEnum());
                        intent.putExtra("com.danke.doctorinfo.province.id",
                                mDoctorBasicInfo.getProvinceCodeEnum());
                        intent.putExtra("com.danke.doctorinfo.city.name",
                                mDoctorBasicInfo.getCityString());
                        intent.putExtra("com.danke.doctorinfo.can_create.hospital", mIsCanCreateHosp);
                        startActivityForResult(intent, REQUEST_CODE_HOSPITAL);
                    } else {
                        LocalUtils.showToast(mContext, getString(R.string.hint_tips_select_province));
                    }
                    break;

                case R.id.layout_department:// 科室
                    if (mDoctorBasicInfo != null
                            && !TextUtils.isEmpty(mDoctorBasicInfo.hospitalName)) {
                        // The department picker is opened through a URL that the Presenter builds
                        // from hospitalId. SchemeManager gets REQUEST_CODE_DEPARTMENT so the
                        // choice returns to onActivityResult.
                        SchemeManager.operateUrl(this,
                                mPresenter.getDepartmentUrl(mDoctorBasicInfo.hospitalId),
                                REQUEST_CODE_DEPARTMENT);
                    } else {
                        LocalUtils.showToast(mContext,
                                getString(R.string.please_select_hospital_first));
                    }
                    break;

                case R.id.layout_job_title:// 职称
                    new AlertDialog.Builder(mContext).setTitle("选择职称").setSingleChoiceItems(
                            mDoctorBasicInfo.getJobTitleStringArray(), mDoctorBasicInfo
                                    .jobTitleId, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 修改职称
                                    mDoctorBasicInfo.jobTitleId = which;

                                    dialog.dismiss();
                                    refreshView();
                                }
                            }).show();
                    break;

                case R.id.physician:
                    // Asks for confirmation because the other flow may overwrite what was entered
                    // here. Confirming opens PhysicianActivity and finishes this activity;
                    // cancelling only closes the dialog.
                    new AlertDialog.Builder(mContext).setTitle("友情提示")
                            .setMessage("您填写的信息可能会被覆盖，请确认是否进行定考通认证")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(GuideBasicInfoActivity.this,
                                            PhysicianActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    break;
                case R.id.next_step:
                    // The analytics event is recorded on every press, whether or not the form is
                    // complete or the request succeeds.
                    doNexttep();
                    EventHelper.onEvent(this, "information_next_click");
                    break;
                default:
                    break;
            }
        }
    }

    /* 完善资料第一页，点击下一步，填写职业信息 */
    private void doNexttep() {
        // Checks completeness again at submit time. The registry form takes the model's values,
        // leaves photo and text fields null, and carries the chosen consultation price from the
        // Presenter.
        if (mDoctorBasicInfo.isOK()) {
            showLoadingView("");

            Api_DOCPLATFORM_RegistryForm model = new Api_DOCPLATFORM_RegistryForm();
            model.name = mDoctorBasicInfo.name;
            model.gender = mDoctorBasicInfo.getGenderEnum();
            model.avatar = null;
            model.provCode = mDoctorBasicInfo.provCode;
            model.cityCode = mDoctorBasicInfo.cityCode;
            model.hospitalId = mDoctorBasicInfo.hospitalId;
            model.hospitalName = mDoctorBasicInfo.hospitalName;
            // A hospitalId of -1, which onActivityResult stores when the hospital picker returns
            // no id, sends a departmentId of -1 as well.
            if(model.hospitalId == -1) {
                model.departmentId = -1;
            } else {
                model.departmentId = mDoctorBasicInfo.departmentId;
            }
            model.departmentName = mDoctorBasicInfo.departmentName;
            model.jobTitle = mDoctorBasicInfo.getJobTitleEnum();
            model.deptTelephone = mDoctorBasicInfo.mDepartmentTel;
            model.introduction = null;
            model.expertIn = null;
            model.cmdaDoctorId = mCMDADoctorId;
            model.licensePhoto = null;
            model.identityCode = mDoctorBasicInfo.identityCode;
            model.credentials = mDoctorBasicInfo.credentials;
            model.licenseNo = mDoctorBasicInfo.licenseNo;
            // The price fields are fixed at -2, while consultPrice holds the Presenter's selected
            // price.
            model.price = -2;
            model.priceType = -2;
            model.consultPrice = mPresenter.getCheckedPrice();

            DoctorInfoNetTask.doUpdateDoctorBasicInfoV2(
                    this,
                    model,
                    new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {

                        @Override
                        public void onComplete(Api_DOCPLATFORM_DoctorResp result) {
                            // Both callbacks return early when Const.isInvalid reports the context
                            // unusable, so no view is touched.
                            if (Const.isInvalid(mContext)) {// context校验
                                return;
                            }
                            // Success needs both the success flag and a returned doctorInfo. The
                            // cached doctor info is then replaced, the next guide step opens with
                            // from=register, opened ProtocolWebViewActivity screens are finished,
                            // and this activity finishes.
                            if (result.baseResult.isSuccess && result.doctorInfo != null) {
                                hideLoadingView();
                                LocalUtils.showToast(mContext, "保存成功");
                                DoctorInfoManager.get().updateDoctorInfo(
                                        DoctorInfo.from(result.doctorInfo));
                                startActivity(new Intent(mContext, GuideOtherInfoActivity.class)
                                        .putExtra("from", "register"));
                                ActivityManager.get().finishAllOpenedActivity(
                                        ProtocolWebViewActivity.class);
                                finish();
                            } else {
                                // A failed result goes through onError, which hides the loading
                                // view and toasts the server's message. The error code is
                                // converted to text and parsed back to an int.
                                onError(
                                        Integer.parseInt(result.baseResult.errorCode + ""),
                                        result.baseResult.descErrorMessage);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            if (Const.isInvalid(mContext)) {// context校验
                                return;
                            }
                            hideLoadingView();
                            ToastUtil.show(GuideBasicInfoActivity.this, errorMessage);
                        }
                    });
        } else {
            // An incomplete form only shows a toast; no request is sent.
            LocalUtils.showToast(mContext, getString(R.string.please_complete_info));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results change nothing. For RESULT_OK, data is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NAME:// 名字
                    mDoctorBasicInfo.name = data
                            .getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE);

                    if (!TextUtils.isEmpty(mDoctorBasicInfo.name)) {
                        mNameTextView.setText(mDoctorBasicInfo.name);
                    }
                    break;

                case REQUEST_CODE_HOSPITAL:
                    // A new hospital resets the department, because departments belong to a
                    // hospital. A missing id extra gives -1. refreshView then enables the
                    // department row, since the hospital text is filled.
                    mDoctorBasicInfo.hospitalName = data
                            .getStringExtra(Preference.EXTRA_SELECT_CURRENT_VALUE);

                    layout_department.setEnabled(true);
                    mDoctorBasicInfo.departmentId = 0;
                    mDoctorBasicInfo.departmentName = "";
                    mDepartmentTextView.setText(mDoctorBasicInfo.departmentName);

                    mDoctorBasicInfo.hospitalId = data.getLongExtra(
                            Preference.EXTRA_SELECT_CURRENT_VALUE_ID, -1);
                    refreshView();
                    break;
                case REQUEST_CODE_DEPARTMENT:
                    // The Presenter reads the department choice from the result intent and writes
                    // it into the model.
                    mPresenter.setDepartment(data, mDoctorBasicInfo);
                    refreshView();
                    break;

                default:
                    break;
            }

        }
        // super runs for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 为标题栏添加标题，隐藏返回键
     */
    @Override
    public void onTitleBarCreated() {
        // The back arrow is hidden, so the title bar offers no way out of this step.
        hideLeftBack();
        TitleBarView mTitleBarView = getTitleBar();
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(R.string.basic_title);
        }
    }

    /**
     * 设置选择按钮是否有效及显示
     */
    private void initArrow() {
        // Arrows show only for editable users. The price arrow follows the Presenter, matching its
        // separate edit rule.
        mNameImageView.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        mGenderImageView.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        mCityImageView.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        mHospitalImageView.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        mDepartmentImageView.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        mDepartmentTelImageView.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        mJobTitleImageView.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
        mConsultPriceArrowIv.setVisibility(mPresenter.getArrowVisible());
    }

    /**
     * 设置引导栏的选中状态
     * 
     * @param pageIndex 0代表选中基本信息，1代表选中其他信息
     */
    private void initGuideBar(int pageIndex) {
        // Marks positions before pageIndex done, the one at pageIndex current and later ones to
        // do. The arrays are ordered basic info, other info, personal photo, licence photo. With
        // pageIndex 0, basic info is current and the other three are to do. Done and current
        // titles share the active color.
        ImageView ivBasicInfo = (ImageView) findViewById(R.id.iv_basicinfo);
        ImageView ivLicencePhoto = (ImageView) findViewById(R.id.iv_licencephoto);
        ImageView ivPersonalPhoto = (ImageView) findViewById(R.id.iv_personalphoto);
        ImageView ivOtherInfo = (ImageView) findViewById(R.id.iv_otherinfo);

        TextView tvBasicInfo = (TextView) findViewById(R.id.tv_basicinfo);
        TextView tvLicencePhoto = (TextView) findViewById(R.id.tv_licencePhoto);
        TextView tvPersonalPhoto = (TextView) findViewById(R.id.tv_personalphoto);
        TextView tvOtherInfo = (TextView) findViewById(R.id.tv_otherinfo);

        ImageView[] ivArray = {
                ivBasicInfo, ivOtherInfo, ivPersonalPhoto, ivLicencePhoto
        };
        TextView[] tvArray = {
                tvBasicInfo, tvOtherInfo, tvPersonalPhoto, tvLicencePhoto
        };
        for (int i = 0; i < ivArray.length; i++) {
            if (i < pageIndex) {
                ivArray[i].setImageResource(R.drawable.guide_step_done);
            } else if (i == pageIndex) {
                ivArray[i].setImageResource(R.drawable.guide_step_current);
            } else {
                ivArray[i].setImageResource(R.drawable.guide_step_todo);
            }
        }
        for (int i = 0; i < tvArray.length; i++) {
            if (i < pageIndex) {
                tvArray[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
            } else if (i == pageIndex) {
                tvArray[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
            } else {
                tvArray[i].setTextColor(getResources().getColor(R.color.guide_step_title_inactive));
            }
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoadingView() {

    }

    @Override
    public void finishView() {

    }

    @Override
    public void onRequestReceived(int requestType) {

    }

    @Override
    public DoctorBasicInfo getDoctorBasicInfo() {
        // Gives the Presenter the same model instance this activity edits, so changes from either
        // side are shared.
        return mDoctorBasicInfo;
    }

    @Override
    public boolean canEdit() {
        // The Presenter's canEdit, which controls the price dialog, may rely on this flag.
        return mIsEdit;
    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public Context getAppContext() {
        // Returns the application context, not the activity, to the Presenter.
        return getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else, because refreshView and the price row both call it.
        mPresenter = new Presenter(this);

        if (getIntent() != null) {
            // Doctor info comes from the DoctorInfoManager cache, not from intent extras; the
            // intent is only checked for null.
            doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        }
        if (doctorInfo != null) {
            mCMDADoctorId = doctorInfo.cmdaDoctorId;
            mIsEdit = doctorInfo.canEditInfo();// 当前使用者是否能够改变医生基本信息
            mIsCanCreateHosp = doctorInfo.canCreateHospitalName();// 是否允许用户填写不存在的医院
            // The model and the edit and create flags are set before setContentView. The view code
            // in onViewCreated reads them.
            mDoctorBasicInfo = new DoctorBasicInfo(doctorInfo);
        } else {
            // 可以通过这个进入完善信息
            mIsEdit = true; 
            mIsCanCreateHosp = true;
        }
        setContentView(R.layout.activity_guide_basic_info);

        // With no cached doctor info the model stays null, so a logout event with code 11 is
        // logged and the app restarts before the price check and first render.
        if (mDoctorBasicInfo == null) {
            TrackerEventWrapper.onLogoutEvent(mContext, 11);
            Utility.restartApp(this);
            return;
        }

        // The Presenter works out the preselected price position from the current data before the
        // first refreshView draws the price row.
        mPresenter.setCheckIndexByPrice();// 检查咨询入口初始价格。
        refreshView();
    }

    @Override
    public void onDestroy() {
        // Closes the province/city database opened when the activity was constructed, before the
        // base class tears down.
        db.close();
        super.onDestroy();
    }
}
