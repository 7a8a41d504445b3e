/*
 * Collects a doctor's introduction and specialty text as one step of a registration guide, between
 * the basic-info step and the personal-photo step. onCreate reads whether the stored doctor info
 * may be edited; onTitleBarCreated either offers a skip button or hides the step layout, and
 * onViewCreated wires the two text fields and buttons, marks step 1 in the guide bar and fills the
 * fields. Text is prefilled from the stored doctor info, falling back to a preference cache that
 * skip, back and an incomplete next all write to. Next with both fields filled sends them to the
 * server, replaces the stored info, clears the cache and moves on to the photo step.
 */
package com.pingan.doctor.ui.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_RegistryForm;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.usercenter.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.manager.ActivityManager;
import com.pingan.common.EventHelper;
import com.pingan.doctor.R;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.MainActivity;
import com.pingan.doctor.ui.activities.ProtocolWebViewActivity;
import com.pingan.doctor.utils.EmojiFilter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.hm.sdk.android.util.Preference;

/**
 * 简介专长
 */
public class GuideOtherInfoActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = getClass().getSimpleName();

	Button mBtnNextStep;
	Button mBtnPrevStep;

	EditText mIntroductionEditText;
	EditText mExpertEditText;

	String mIntroduction;
	String mExpertIn;

	/**
	 * Stays true when no stored doctor info exists; otherwise it is taken from canEditInfo in
	 * onCreate, and it decides both the title-bar mode and whether refreshView disables the
	 * fields.
	 */
	boolean mIsEdit = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_other_info);
		DoctorInfo info = DoctorInfoManager.get().getDoctorInfo();
		if (info != null) {
			mIsEdit = info.canEditInfo();
		}

	}

	/**
	 * Both values go into the doctor-info preference cache under fixed keys, which refreshView
	 * reads back when the stored doctor info has an empty field.
	 */
	private void setDoctorIntroduction(String introduction, String expertIn) {
		Preference.setDoctorInfoCacheString(this, "key_doctor_info_introduction", introduction);
		Preference.setDoctorInfoCacheString(this, "key_doctor_info_expertin", expertIn);
	}

	/**
	 * Called only after a successful server save, so a later visit shows the saved server values
	 * instead of the old drafts.
	 */
	private void removeDoctorIntroduction() {
		Preference.removeDoctorInfoCache(this, "key_doctor_info_introduction");
		Preference.removeDoctorInfoCache(this, "key_doctor_info_expertin");
	}

	private String getDoctorInfoIntroduction() {
		return Preference.getDoctorInfoCacheString(this, "key_doctor_info_introduction");
	}

	private String getDoctorInfoExpertin() {
		return Preference.getDoctorInfoCacheString(this, "key_doctor_info_expertin");
	}

	@Override
	public void onTitleBarCreated() {
		// Editable mode shows a skip button that caches drafts and jumps straight to the main
		// screen tagged as coming from the register guide; read-only mode uses the edit title and
		// hides the step navigation layout.
		if (mIsEdit) {
			getTitleBar().setTitle(R.string.other_info_title);
			getTitleBar().setRightButton(R.string.skip, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Drafts are cached before leaving so that coming back to this step restores
					// them through refreshView.
					cacheDoctorIntroduction();
					startActivity(new Intent(mContext, MainActivity.class).putExtra("from", "register_guide"));
					EventHelper.onEvent(GuideOtherInfoActivity.this, "introduction_skip_click");
					finish();
				}
			});
		} else {
			getTitleBar().setTitle(R.string.other_info_edit_title);
			findViewById(R.id.guide_step_layout).setVisibility(View.GONE);
		}
		hideLeftBack();
	}

	/**
	 * 缓存简介、专长数据
	 */
	private void cacheDoctorIntroduction() {
		// Also leaves mIntroduction and mExpertIn matching exactly what was cached.
		mIntroduction = mIntroductionEditText.getText().toString();
		mExpertIn = mExpertEditText.getText().toString();
		setDoctorIntroduction(mIntroduction, mExpertIn);
	}

	@Override
	public void onViewCreated() {
		mIntroductionEditText = (EditText) findViewById(R.id.et_introduction);
		mExpertEditText = (EditText) findViewById(R.id.et_expert);

		// Watchers are attached before refreshView sets the text, so the prefill itself also
		// triggers checkInputs.
		mIntroductionEditText.addTextChangedListener(mTextWatcherIntroduction);
		mExpertEditText.addTextChangedListener(mTextWatcherExpert);

		mBtnPrevStep = (Button) findViewById(R.id.btn_prev_step);
		mBtnPrevStep.setOnClickListener(this);

		mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
		mBtnNextStep.setOnClickListener(this);

		// Index 1 marks the basic-info step done, this step current, and the photo and licence
		// steps still to do; see initGuideBar.
		initGuideBar(1);

		refreshView();
	}

	/**
	 * After any edit in either field, checkInputs copies both fields' current text into
	 * mIntroduction and mExpertIn.
	 */
	private TextWatcher mTextWatcherIntroduction = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkInputs();
		}
	};

	private TextWatcher mTextWatcherExpert = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkInputs();
		}
	};

	@Override
	public void onBackPressed() {
		// Going back caches the drafts, starts the basic-info step with from=register, then lets
		// the default back handling finish this screen; when mContext is null the press is ignored
		// entirely.
		if (mContext != null) {
			cacheDoctorIntroduction();
			startActivity(new Intent(mContext, GuideBasicInfoActivity.class).putExtra("from", "register"));
			super.onBackPressed();
		}
	}

	/**
	 * Copies both fields' text into the member strings and always returns true.
	 */
	private boolean checkInputs() {
		mIntroduction = mIntroductionEditText.getText().toString();
		mExpertIn = mExpertEditText.getText().toString();
		return true;
	}

	@Override
	public void onClick(View view) {
		// The next-click event is logged after doNextStep, which may already have started the next
		// screen or a server request.
		switch (view.getId()) {
		case R.id.btn_prev_step:
			doPrevStep();
			break;
		case R.id.btn_next_step:
			doNextStep();
			EventHelper.onEvent(this, "introduction_next_click");
			break;
		}
	}

	private void doPrevStep() {
		onBackPressed();
	}

	private void doNextStep() {
		saveOtherInfo();
	}

	/**
	 * Three outcomes: emoji in either field shows a toast and stays on this screen; both fields
	 * non-empty are sent to the server; otherwise, for example introduction typed but specialty
	 * empty, the drafts are cached and the guide moves on without saving.
	 */
	private void saveOtherInfo() {
		mIntroduction = mIntroductionEditText.getText().toString();
		mExpertIn = mExpertEditText.getText().toString();

		if (EmojiFilter.containsEmoji(mIntroduction) || EmojiFilter.containsEmoji(mExpertIn)) {
			ToastUtil.show(mContext, "暂不支持表情输入");
		} else if (!TextUtils.isEmpty(mIntroduction) && !TextUtils.isEmpty(mExpertIn)) {
			showLoadingView("");

			final Api_DOCPLATFORM_RegistryForm m = new Api_DOCPLATFORM_RegistryForm();

			m.introduction = mIntroduction;
			m.expertIn = mExpertIn;
			// Both price fields get -2, the same values the photo step sends with its own partial
			// update.
			m.price = -2; m.priceType = -2;

			DoctorInfoNetTask.doUpdateDoctorBasicInfoV2(this, m, new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {

				@Override
				public void onComplete(Api_DOCPLATFORM_DoctorResp result) {
					// Success needs both the success flag and a returned doctor record; that
					// record replaces the stored one so later steps and refreshView see the saved
					// text.
					if (result.baseResult.isSuccess && result.doctorInfo != null) {
						hideLoadingView();
						LocalUtils.showToast(mContext, "保存成功");

						com.pingan.doctor.entities.DoctorInfo doctorInfo =  com.pingan.doctor.entities.DoctorInfo.from(result.doctorInfo);
						DoctorInfoManager.get().updateDoctorInfo(doctorInfo);
						removeDoctorIntroduction();
						gotNextActivity();

					} else {
						// A failed result is routed to onError, which hides the loading view and
						// shows the server's message; the error code is parsed from its string
						// form.
						onError(Integer.parseInt("" + result.baseResult.errorCode), result.baseResult.descErrorMessage);
					}

				}

				public void onError(int errorCode, String errorMessage) {
					hideLoadingView();
					LocalUtils.showToast(mContext, errorMessage);
				}

			});
		} else {
			cacheDoctorIntroduction();
			gotNextActivity();
		}

	}

	/**
	 * Starts the photo step with from=register and finishes this screen; with a null mContext
	 * nothing happens and the user stays here.
	 */
	private void gotNextActivity() {
		if (mContext != null) {
			startActivity(new Intent(mContext, GuidePersonalPhotoActivity.class).putExtra("from", "register"));
			finish();
			ActivityManager.get().finishAllOpenedActivity(ProtocolWebViewActivity.class);
		}
	}

	/**
	 * The arrays fix the displayed order as basic info, other info, photo, licence, and index
	 * counts into that order: with index 1, entry 0 gets the done icon, entry 1 the current icon
	 * and entries 2 and 3 the to-do icon. Titles up to and including index use the active color,
	 * later ones the inactive color.
	 */
	private void initGuideBar(int index) {
		ImageView basicInfoIcon = (ImageView) findViewById(R.id.guide_basic_info_icon);
		ImageView licenceIcon = (ImageView) findViewById(R.id.guide_licence_icon);
		ImageView photoIcon = (ImageView) findViewById(R.id.guide_photo_icon);
		ImageView otherInfoIcon = (ImageView) findViewById(R.id.guide_other_info_icon);
		TextView basicInfoTitle = (TextView) findViewById(R.id.guide_basic_info_title);
		TextView licenceTitle = (TextView) findViewById(R.id.guide_licence_title);
		TextView photoTitle = (TextView) findViewById(R.id.guide_licence_title1);
		TextView otherInfoTitle = (TextView) findViewById(R.id.guide_other_info_title);
		ImageView[] imageViews = new ImageView[] { basicInfoIcon, otherInfoIcon, photoIcon, licenceIcon };
		TextView[] textViews = new TextView[] { basicInfoTitle, otherInfoTitle, photoTitle, licenceTitle };
		for (int i = 0; i < imageViews.length; i++) {
			if (i < index) {
				imageViews[i].setImageResource(R.drawable.guide_step_done);
			} else if (i == index) {
				imageViews[i].setImageResource(R.drawable.guide_step_current);
			} else {
				imageViews[i].setImageResource(R.drawable.guide_step_todo);
			}
		}
		for (int i = 0; i < textViews.length; i++) {
			if (i < index) {
				textViews[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
			} else if (i == index) {
				textViews[i].setTextColor(getResources().getColor(R.color.guide_step_title_active));
			} else {
				textViews[i].setTextColor(getResources().getColor(R.color.guide_step_title_inactive));
			}
		}
	}

	/**
	 * Each field prefers the stored server value and falls back to the cached draft only when the
	 * stored value is empty; with no stored doctor info nothing is filled and the fields keep
	 * their layout defaults.
	 */
	private void refreshView() {
		DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
		if (doctorInfo != null) {
			if (TextUtils.isEmpty(doctorInfo.introduction)) {
				mIntroduction = getDoctorInfoIntroduction();
				mIntroductionEditText.setText(mIntroduction);
			} else {
				mIntroductionEditText.setText(doctorInfo.introduction);
			}
			if (TextUtils.isEmpty(doctorInfo.expertIn)) {
				mExpertIn = getDoctorInfoExpertin();
				mExpertEditText.setText(mExpertIn);
			} else {
				mExpertEditText.setText(doctorInfo.expertIn);
			}

			// Read-only mode disables and unfocuses both fields after filling them, so the values
			// stay visible but cannot be changed.
			if (!mIsEdit) {
				mIntroductionEditText.setEnabled(false);
				mExpertEditText.setEnabled(false);
				mIntroductionEditText.clearFocus();
				mExpertEditText.clearFocus();
			}
			checkInputs();
		}
	}
}
